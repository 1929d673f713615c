/*
 * Adds music-service binding and per-song actions on top of the themed base: play, share, edit
 * tags, media search, set as ringtone, browse artist or album, and delete. bindMusicService stores
 * a token from MusicUtils.bindPlayer, with this activity as the connection callback. The service
 * interface arrives later in onServiceConnected and is cleared on disconnect, so it can be null
 * even while a token exists. onDestroy releases the token. Most actions launch an intent through
 * IntentLauncher.startActivitySafely, which is given the no_app_found message.
 */
package us.syvitro.ares.activities;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kopet.aresmp3.R;

import java.util.Locale;

import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.service.MusicService;
import us.syvitro.ares.service.MusicService2;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppUtils;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ToastHelper;

/**
 * A base activity to handle basics operation of music player
 */
public class BaseMusicServiceActivity extends BaseMusicActivity implements ServiceConnection {

    /**
     * A non-null value means a bind was requested and not yet released in onDestroy.
     */
    protected MusicUtils.ServiceBinding serviceToken;

    /**
     * Null until the connection completes and again after a disconnect, so callers must check it.
     */
    protected MusicService2 musicService;

    @Override
    public void onServiceConnected(ComponentName arg0, IBinder service) {
        musicService = MusicService2.MusicServiceStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        musicService = null;
    }

    public void bindMusicService() {
        // Each call requests a new binding and replaces the stored token; ensureServiceBound
        // avoids binding twice.
        serviceToken = MusicUtils.bindPlayer(this, this, getIntent());
    }

    public void ensureServiceBound() {
        if (serviceToken == null) {
            bindMusicService();
        }
    }

    public static void playTrack(SongEntry songEntry) {
        // Static, so it needs no bound activity. It enqueues every id found for the song with
        // ACTION_NOW at position 0.
        MusicUtils.enqueueRangeAll(MediaQueries.getIdsOfSong(songEntry), MusicService.ACTION_NOW, 0);
    }

    public static void playTrackAt(SongEntry songEntry, int queuePosition, int playAction) {
        // Like playTrack, but the caller picks the action and position. Note that the action is
        // passed before the position here.
        MusicUtils.enqueueRangeAll(MediaQueries.getIdsOfSong(songEntry), playAction, queuePosition);
    }

    public final void shareSong(SongEntry songEntry) {
        String mediaTitle = songEntry.getTitle();
        String mediaArtist = songEntry.getArtist();

        showShareDialog(mediaTitle, mediaArtist, songEntry.getDataUri());
    }

    public final void showShareDialog(final String title, final String artistName, final String path) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this)
                .title(R.string.share)
                .items(R.array.share_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public final void onSelection(MaterialDialog dialog, View itemView, int selectedItem, CharSequence text) {
                        // Indexes follow the order of the share_options array: 0 shares text, 1
                        // shares the audio file.
                        switch (selectedItem) {
                            case 0:
                                // The text reads "Name : title", then "Artist: artist", then the
                                // app link line, separated by newlines.
                                String shareMessage = String.format("Name : %s", title) + '\n' +
                                        String.format("Artist: %s", artistName) + '\n' +
                                        getString(R.string.listening_via_music_player_link, getString(R.string.app_name), getPackageName());
                                Intent txtIntent = new Intent(Intent.ACTION_SEND);
                                txtIntent.setType("text/plain");
                                txtIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                IntentLauncher.startActivitySafely(BaseMusicServiceActivity.this, Intent.createChooser(txtIntent, getString(R.string.share_via)), R.string.no_app_found);
                                break;
                            case 1:
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("audio/*");
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                IntentLauncher.startActivitySafely(BaseMusicServiceActivity.this, Intent.createChooser(intent, "Share via"), R.string.no_app_found);
                                break;
                        }
                    }
                });

        DialogHelper.showDialog(this, dialogBuilder.build());
    }

    public final void editTrackInfo(SongEntry songEntry) {
        // The editor receives the song's media id under the "id" extra.
        IntentLauncher.startActivitySafely(this, new Intent(this, EditInfoActivity.class)
                .putExtra("id", songEntry.getId()), R.string.no_app_found);
    }

    public final void searchTrack(SongEntry songEntry) {
        final Intent mediaSearch = new Intent();
        mediaSearch.setAction(MediaStore.INTENT_ACTION_MEDIA_SEARCH);
        String mediaTitle = songEntry.getTitle();
        StringBuilder searchBuilder = new StringBuilder();
        // The free-text query is artist, a space, then album, for example "Queen Innuendo". The
        // title travels only in its own extra.
        searchBuilder.append(songEntry.getArtist()).append(" ")
                .append(songEntry.getAlbum());
        final String searchQuery = searchBuilder.toString();
        mediaSearch.putExtra(MediaStore.EXTRA_MEDIA_TITLE, songEntry.getTitle());
        mediaSearch.putExtra(MediaStore.EXTRA_MEDIA_ARTIST, songEntry.getArtist());
        mediaSearch.putExtra(MediaStore.EXTRA_MEDIA_ALBUM, songEntry.getAlbum());
        mediaSearch.putExtra(MediaStore.EXTRA_MEDIA_FOCUS, "audio/*");
        String mediaSearchTitle = getString(R.string.mediasearch, mediaTitle);
        mediaSearch.putExtra(SearchManager.QUERY, searchQuery);
        IntentLauncher.startActivitySafely(this, Intent.createChooser(mediaSearch, mediaSearchTitle), R.string.no_app_found);
    }

    @TargetApi(23)
    public final void setAsRingtone(AppCompatActivity appCompatActivity, SongEntry songEntry) {
        // Writes at once before API 23, or when write-settings access is granted. Otherwise it
        // sends the user to grant it.
        if (!AppUtils.isMarshmallowOrLater() || Settings.System.canWrite(appCompatActivity)) {
            long audioId = songEntry.getId();
            final ContentResolver resolver = appCompatActivity.getContentResolver();
            final Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
            try {
                // Flags the media row as both ringtone and alarm, then points the system ringtone
                // at its content URI, which is the external audio URI with the id appended.
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
                values.put(MediaStore.Audio.Media.IS_ALARM, "1");
                resolver.update(uri, values, null, null);
                Settings.System.putString(resolver, Settings.System.RINGTONE, uri.toString());
                String msg = String.format(getResources().getString(R.string.set_ringtone_success), songEntry.getTitle());
                ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
            } catch (UnsupportedOperationException | IllegalArgumentException ex) {
                ToastHelper.showToastResource(this, R.string.error_setting_as_ringtone, Toast.LENGTH_LONG);
            }
        } else {
            String packageName = appCompatActivity.getPackageName();

            if (AppUtils.isMarshmallowOrLater()) {
                try {
                    // Opens this package's write-settings screen. If the launch fails, the trace
                    // is printed and the toast below still shows.
                    appCompatActivity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + packageName)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            ToastHelper.showToastResource(appCompatActivity, R.string.grant_write_setting_msg, Toast.LENGTH_LONG);
        }
    }

    public final void viewArtist(SongEntry songEntry) {
        openArtistAlbums(songEntry.getArtistId(), songEntry.getArtist());
    }

    public final void openArtistAlbums(long artistId, String artistName) {
        Intent intent = new Intent(this, BrowseAlbumActivity.class);
        // The album browser is filtered by artist id; the name travels alongside for display.
        intent.putExtra("artist_id", artistId);
        intent.putExtra("artist", artistName);
        IntentLauncher.startActivitySafely(this, intent, R.string.no_app_found);
    }

    public final void viewAlbum(SongEntry songEntry) {
        openAlbumTracks(songEntry.getAlbumId(), songEntry.getAlbum(), songEntry.getArtist());
    }

    public final void openAlbumTracks(long albumId, String albumTitle, String albumArtist) {
        // Passes the album id, title and artist as extras.
        Intent intent = new Intent(this, BrowseTrackActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album", albumTitle);
        intent.putExtra("artist", albumArtist);
        IntentLauncher.startActivitySafely(this, intent, R.string.no_app_found);
    }

    public final void deleteTrack(final SongEntry songEntry) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this)
                .title(R.string.confirm_delete)
                .content(String.format(Locale.getDefault(), getResources().getString(R.string.delete_summary), songEntry.getTitle()))
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        long[] songList = new long[]{songEntry.getId()};
                        MusicUtils.deleteSongs(BaseMusicServiceActivity.this, songList);
                    }
                });

        DialogHelper.showDialog(this, dialogBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds once and clears the token, so a later check sees no binding and no double unbind
        // happens.
        if (serviceToken != null) {
            MusicUtils.unbindPlayer(serviceToken);
            serviceToken = null;
        }
    }
}
