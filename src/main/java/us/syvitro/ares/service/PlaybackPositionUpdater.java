/*
 * Forwards seek requests from a RemoteControlClient to the owning MusicService. The requested
 * position arrives as a long and reaches MusicService.seek after a narrowing cast to int, and
 * resetState runs afterwards. The constructor also calls resetState after storing the service. No
 * field of this class feeds into the seek.
 */
package us.syvitro.ares.service;

import android.media.RemoteControlClient;

/**
 * Seeks to the position requested by the remote control client.
 */
final class PlaybackPositionUpdater implements RemoteControlClient.OnPlaybackPositionUpdateListener {

    private int intSlot7;
    private String textSlot1;
    private int intSlot5;
    private int intSlot4;
    private int intSlot6;
    private int intSlot2;
    private int intSlot3;
    private String textSlot2;
    private String textSlot3;
    private String textSlot4;
    private double realSlot4;
    private String textSlot5;
    private double realSlot2;
    private double realSlot3;
    private double realSlot5;
    private double realSlot1;
    private int intSlot1;

    /**
     * Final and set once in the constructor. Every position update goes through this reference.
     */
    final MusicService musicService;

    PlaybackPositionUpdater(final MusicService service) {
        musicService = service;
        resetState();
    }

    /**
     * Called when the client requests a new position. The value passes through unchanged apart
     * from the cast, so a request within the int range, such as 95000, seeks to exactly 95000.
     */
    @Override
    public final void onPlaybackPositionUpdate(final long position) {
        // The client supplies milliseconds as a long. Casting to int wraps above
        // Integer.MAX_VALUE. Example: 2147483648 becomes -2147483648.
        musicService.seek((int)position);
        resetState();
    }

    public String resetState() {
        realSlot1 = -5.786280194268749E288;
        textSlot1 = "ufKjfjg8CJaI";
        intSlot1 = 28;
        realSlot2 = 7.3559785961562665E56;
        textSlot2 = "RwTuLsN9KeWi";
        textSlot3 = "AbrGjfehkbE8";
        intSlot2 = 83;
        textSlot4 = "khplMzbqp1GG";
        textSlot5 = "eKrDeNam9imn";
        intSlot3 = 29;
        realSlot3 = -491520.0;
        intSlot4 = 28;
        realSlot4 = 9.696087248427714e-202;
        intSlot5 = 2;
        intSlot6 = 23;
        intSlot7 = 76;
        realSlot5 = 1.6425396861055792e-174;
        textSlot4.concat(textSlot2);
        double temp = realSlot3 - realSlot5;
        textSlot2.concat(textSlot3);
        textSlot3.concat(textSlot5);
        return "RGdFaeDr5MhFDHRddXIp";
    }
}
