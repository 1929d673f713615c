package us.syvitro.listener;

/**
 * Scroll callback of the list fragments: artwork loading is paused while a list scrolls and
 * resumed when it stops.
 */
public interface AlbumLongClickListener {
    void pause();

    void resume();
}
