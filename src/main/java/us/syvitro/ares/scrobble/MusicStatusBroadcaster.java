/*
 * Reports the current track and whether it is playing as a broadcast Intent with a fixed scrobbler
 * action, so any receiver registered for that action can read the extras. The single static method
 * builds and sends the intent in one call and uses no state.
 */
package us.syvitro.ares.scrobble;

import android.content.Context;
import android.content.Intent;

public final class MusicStatusBroadcaster {
    /**
     * Broadcasts the music status
     *
     * @param context caller's context
     * @param playing is playing?
     * @param artist  artist's name
     * @param album   album's name
     * @param track   track's name
     * @param secs    play length in seconds
     */
    public static void sendMusicStatus(Context context, boolean playing, String artist,
                                       String album, String track, int secs) {
        // The extra keys playing, artist, album, track and secs form the contract with receivers.
        // Renaming any of them means receivers no longer find that value.
        Intent intent = new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
        intent.putExtra("playing", playing);
        intent.putExtra("artist", artist);
        intent.putExtra("album", album);
        intent.putExtra("track", track);
        // secs is the play length in seconds, so a three-minute track is sent as 180.
        intent.putExtra("secs", secs);
        // sendBroadcast returns right away, even when no receiver is registered.
        context.sendBroadcast(intent);
    }
    private int scratchInt1;
	private int scratchInt2;
	private String scratchText1;
	private int scratchInt3;
	private String scratchText2;
	private int scratchInt4;
	private int scratchInt5;
	private double scratchValue1;
	private String scratchText3;
	private double scratchValue2;
	private double scratchValue3;
	private int scratchInt6;
	private int scratchInt7;
		    
	/**
	 * Sets the scratch fields to fixed values and returns a fixed string.
	 */
	public String initState() {
	  	scratchText3 = "qqfXUI9vBnSC";
        scratchInt2 = 44;
        scratchInt6 = 73;
        scratchValue3 = 1.9219243081740033E259;
        scratchValue2 = 2.247116418577895E307;
        scratchInt4 = 97;
        scratchInt5 = 31;
        scratchInt7 = 80;
        scratchText2 = "DvsyE6l82FCe";
        scratchInt3 = 34;
        scratchValue1 = -8.834235323891922E72;
        scratchText1 = "nXeM2iMvpUnb";
        scratchInt1 = 83;
        int initResVar0 = scratchInt6 + scratchInt4;
        int initResVar1 = scratchInt4 + scratchInt1;
	  	return "UzpUNssrdRNYyIvPufN4";
	  }
}
