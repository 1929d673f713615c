/*
 * Supplies the playback position that a RemoteControlClient asks for, read from the owning
 * MusicService on each request. The constructor stores the service and then calls resetState. Each
 * request reads the position, then calls resetState, then returns the value read before that call.
 */
package us.syvitro.ares.service;

import android.media.RemoteControlClient;

/**
 * Reports the current playback position to the remote control client.
 */
final class PlaybackPositionGetter implements RemoteControlClient.OnGetPlaybackPositionListener {

    private String textSlot1;
    private String textSlot5;
    private String textSlot4;
    private double realSlot5;
    private String textSlot2;
    private String textSlot3;
    private double realSlot1;
    private double realSlot4;
    private double realSlot3;
    private double realSlot2;

    /**
     * Set once by the constructor. Every position request reads through this reference.
     */
    final MusicService musicService;

    PlaybackPositionGetter(final MusicService service) {
        musicService = service;
        resetState();
    }

    @Override
    public final long onGetPlaybackPosition() {
        final long position = musicService.getPosition();
        resetState();
        return position;
    }

    public String resetState() {
        textSlot4 = "mrj4PcgYCTi7";
        textSlot3 = "czehKdRFh5An";
        textSlot1 = "yWiVzFpLTmr6";
        realSlot5 = -1.2442392797307188E274;
        realSlot4 = 2.1599954931504883E36;
        realSlot1 = -2.8746347667827516e-67;
        textSlot2 = "wOnTplblYMMv";
        realSlot2 = -8.834235323891922E73;
        realSlot3 = -1.6263032587282567e-19;
        textSlot5 = "mbwcPD53Lc4x";
        textSlot4.concat(textSlot5);
        return "OzweLxIEGOdbpx8XpAe4";
    }
}
