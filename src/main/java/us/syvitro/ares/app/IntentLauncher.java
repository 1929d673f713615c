package us.syvitro.ares.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import us.syvitro.ares.activities.BrowseAlbumActivity;
import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.activities.EqualizerActivity;

/**
 * Starts the app's screens and other apps' activities.
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    /** Starts the intent; when no activity takes it, the error string is shown instead. */
    public static void startActivitySafely(Context context, Intent intent, int errorRes) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, errorRes, Toast.LENGTH_SHORT).show();
        }
    }

    /** Starts a screen of the app, brought to the top if it is already in the task. */
    public static void startActivityWithFlags(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(activity, intent, com.kopet.aresmp3.R.string.no_app_found);
    }

    public static void openEqualizer(Activity activity) {
        startActivitySafely(activity, new Intent(activity, EqualizerActivity.class),
                com.kopet.aresmp3.R.string.no_app_found);
    }

    /** The albums of an artist. */
    public static void openAlbumBrowser(Context context, String artist, long artistId) {
        openArtist(context, artist, artistId);
    }

    /** The tracks of an album. */
    public static void openAlbumBrowser(Context context, String album, String artist, long albumId) {
        openAlbum(context, album, artist, albumId);
    }

    /** The albums of an artist. */
    public static void openTrackBrowser(Context context, String artist, long artistId) {
        openArtist(context, artist, artistId);
    }

    /** The tracks of an album. */
    public static void openTrackBrowser(Context context, String artist, String album, long albumId) {
        openAlbum(context, album, artist, albumId);
    }

    private static void openArtist(Context context, String artist, long artistId) {
        Intent intent = new Intent(context, BrowseAlbumActivity.class);
        intent.putExtra("artist_id", artistId);
        intent.putExtra("artist", artist);
        startActivitySafely(context, intent, com.kopet.aresmp3.R.string.no_app_found);
    }

    private static void openAlbum(Context context, String album, String artist, long albumId) {
        Intent intent = new Intent(context, BrowseTrackActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album", album);
        intent.putExtra("artist", artist);
        startActivitySafely(context, intent, com.kopet.aresmp3.R.string.no_app_found);
    }
}
