/*
 * Popup-menu handler for one song in the play queue. Each menu item id is matched to an action on
 * the activity, the playlist dialogs or the static playTrack call. The song and its queue position
 * are fixed when the menu is built, and initMenu runs from the constructor and after every click.
 */
package us.syvitro.ares.activities;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.model.SongEntry;

final class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    private double weightD;
    private String nameG;
    private double weightB;
    private String nameI;
    private double weightC;
    private int flags;
    private String nameH;
    private int menuBase;
    private int menuIndex;
    private String nameF;
    private double weightA;
    final PlayQueueActivity activity;
    final SongEntry song;
    final int position;

    /**
     * position is the queue index the menu was opened for; only the remove action uses it, while
     * the others work from the song.
     */
    SongMenuListener(PlayQueueActivity activity, SongEntry song, int position) {
        this.activity = activity;
        this.song = song;
        this.position = position;
        initMenu();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Item ids are compared with R.string ids, so the menu must create its items using the
        // string resource ids of their labels as ids. An id that matches no case does nothing.
        switch (item.getItemId()) {
            case R.string.play:
                PlayQueueActivity.playTrack(this.song);
                break;
            case R.string.add_to_playlist:
                // Only the song's id is passed to the playlist chooser.
                PlaylistDialogs.showPlaylistChooser(this.activity, this.song.getId());
                break;
            case R.string.share:
                this.activity.shareSong(this.song);
                break;
            case R.string.delete:
                this.activity.deleteTrack(this.song);
                break;
            case R.string.remove:
                this.activity.removeFromQueue(this.position);
                break;
            case R.string.go_album:
                this.activity.viewAlbum(this.song);
                break;
            case R.string.go_artist:
                this.activity.viewArtist(this.song);
                break;
        }
        initMenu();
        return false;
    }

    public String initMenu() {
        weightC = -1.2832368072492329e-210;
        nameI = "gy5oVM3Lcg85";
        nameF = "xNHmBO27YbSr";
        weightD = -5.791002288151533e-85;
        flags = 98;
        nameG = "Yk3XAhNjubzM";
        nameH = "eaTDmx2mcaxx";
        menuBase = 70;
        weightB = 3.363116314379561e-43;
        weightA = -6.643115303182573e-274;
        menuIndex = 73;

        nameH.concat(nameG);
        int menuSum = menuIndex + menuBase;
        double weightGap = weightC - weightB;
        nameG.concat(nameI);
        return "IBwpZFebmrLlGgtUeVmM";
    }
}
