/*
 * Reports play-state changes as a broadcast Intent with a fixed scrobbling action. The intent
 * carries the state code, track details, duration and the reporting package. Callers are expected
 * to pass one of the STATE constants, but the method sends whatever int it receives without
 * checking it.
 */
package us.syvitro.ares.scrobble;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts the music state
 */
public final class PlayStateBroadcaster {
	/**
	 * Codes 0 to 3 travel as the state extra. These fields are public and not final, so any code
	 * can reassign them and change what callers send.
	 */
	public static int STATE_STOPPED = 0;
	public static int STATE_PLAYING = 1;
	public static int STATE_PAUSED = 2;
	public static int STATE_COMPLETED = 3;

	/**
	 * Broadcasts the music play state
	 *
	 * @param context      caller's context
	 * @param state     one of the above STATE integers
	 * @param artist    artist's name
	 * @param album     album's name
	 * @param track     track's name
	 * @param duration  track's duration
	 * @param appPackage  reporting app's package
	 */
	public static void sendPlayState(Context context, int state, String artist,
	                                 String album, String track, int duration, String appPackage) {
		Intent intent = new Intent("com.adam.aslfms.notify.playstatechanged");
		intent.putExtra("state", state);
		// The app name extra is a fixed literal, while the package name comes from the caller.
		intent.putExtra("app-name", "Marine");
		intent.putExtra("app-package", appPackage);
		intent.putExtra("artist", artist);
		intent.putExtra("album", album);
		intent.putExtra("track", track);
		intent.putExtra("duration", duration);
		// Delivered without waiting; if nothing listens for the action, the intent is simply
		// dropped.
		context.sendBroadcast(intent);
	}
	private int scratchInt1;
	private double scratchValue1;
	private double scratchValue2;
	private String scratchText1;
	private String scratchText2;
	private String scratchText3;
	private double scratchValue3;
	private int scratchInt2;
	private int scratchInt3;
	private int scratchInt4;
	private double scratchValue4;
	private String scratchText4;
	private int scratchInt5;
	private double scratchValue5;
	private double scratchValue6;
	private String scratchText5;
	private String scratchText6;
	
	/**
	 * Sets the scratch fields to fixed values and returns a fixed string.
	 */
	public String initState() {
	  	scratchValue3 = -1.5793650827938261e-174;
	  	scratchText5 = "l5gtPfue8gqN";
	  	scratchText3 = "jBK6EsWWAIQA";
	  	scratchValue4 = -5.034028543302927E226;
	  	scratchText2 = "a8ZvgqqUV2N4";
	  	scratchInt4 = 35;
	  	scratchInt1 = 49;
	  	scratchValue6 = -3.1357657581708154e-299;
	  	scratchInt3 = 25;
	  	scratchValue1 = -3.179557053031852E236;
	  	scratchValue2 = -1.4522219680684944e-120;
	  	scratchValue5 = 3.2318274979113207E215;
	  	scratchText1 = "SIbZlD26z2G8";
	  	scratchText6 = "jP3rcnUTLH2u";
	  	scratchInt5 = 55;
	  	scratchInt2 = 54;
	  	scratchText4 = "kQmcYq27rTYV";
	  	double initResVar0 = scratchValue4 - scratchValue6;
		double initResVar1 = scratchValue6 - scratchValue2;
		double initResVar2 = scratchValue2 - scratchValue5;
	  	return "ngbmxZf5Y8IvUfTNpiTv";
	}
}
