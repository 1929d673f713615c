/*
 * Turns a launch intent into a play queue, then opens MainActivity and closes itself. The intent
 * is either a voice play-from-search request or a shortcut carrying a mime type and an id.
 * onCreate binds to the playback service and title-cases the search text; all queue work waits for
 * onServiceConnected. A search runs SearchSongsLoader through the loader manager, a shortcut
 * resolves song ids through MediaQueries on a background handler, and both paths end in
 * launchPlaybackAndFinish, which enqueues queueIds if any exist and finishes. The binding token is
 * released in onDestroy.
 */
package us.syvitro.ares.activities;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.service.MusicService;
import us.syvitro.ares.service.MusicService2;
import us.syvitro.loader.BackgroundHandler;
import us.syvitro.loader.SearchSongsLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.util.MediaQueries;

/**
 * Activity that handles voice search and shortcut intents and starts
 * playback through {@link MusicService2}.
 */
public class ShortcutActivity extends AppCompatActivity implements ServiceConnection {
    /**
     * Song ids to enqueue, filled by the shortcut runnable or by the first search result. While it
     * is null or empty, launchPlaybackAndFinish enqueues nothing.
     */
    private long[] queueIds;
    private String decoyTextA;
    private double decoyDoubleA;
    private double decoyDoubleB;
    private String decoyTextB;
    private Intent launchIntent;
    /**
     * Set in onServiceConnected and cleared back to null in onServiceDisconnected.
     */
    protected MusicService2 musicService;
    /**
     * Holds a copy of the latest non-empty search result; it is emptied when the loader resets.
     */
    private final ArrayList<SongEntry> songs = new ArrayList<>();
    /**
     * The title-cased query from the SearchManager.QUERY extra, or the raw extra (possibly null or
     * empty) when it was empty.
     */
    private String searchQuery;
    private String decoyTextC;
    private double decoyDoubleC;
    /**
     * True for artist, album and genre shortcuts; false for playlist, favourites and last-added
     * shortcuts. An unrecognised mime type leaves it unchanged.
     */
    private boolean fromCollection;
    /**
     * Binding handle returned by bindPlayer. onDestroy unbinds with it and then nulls it, so the
     * unbind happens at most once.
     */
    private MusicUtils.ServiceBinding playbackToken;

    public ShortcutActivity() {
        resetState();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Bind playback service
        playbackToken = MusicUtils.bindPlayer(this, this, getIntent());

        // launchIntent and searchQuery are assigned after bindPlayer, yet they are ready in time,
        // because the connection callback arrives on the main thread only after onCreate returns.
        launchIntent = getIntent(); // Launch intent
        String query = launchIntent.getStringExtra(SearchManager.QUERY);
        // Only the first non-whitespace character after whitespace, or at the start, is changed;
        // the rest keep their case. For example, "play the beatles" becomes "Play The Beatles",
        // and "mIXed up" becomes "MIXed Up".
        if (!TextUtils.isEmpty(query)) {
            // Capitalize the first letter of every word
            char[] val = query.toCharArray();
            // Starts true so that the very first character is title-cased as well.
            boolean space = true;
            for (int i = 0; i < val.length; i++) {
                if (Character.isWhitespace(val[i]))
                    space = true;
                else {
                    if (space) {
                        val[i] = Character.toTitleCase(val[i]);
                        space = false;
                    }
                }
            }
            query = new String(val);
        }
        searchQuery = query;
        resetState();
    }

    private double decoyDoubleD;
    private String decoyTextD;
    private String decoyTextE;
    private int decoyCountA;
    private int decoyCountB;
    private String decoyTextF;
    private double decoyDoubleE;
    private int decoyCountC;
    private double decoyDoubleF;
    private int decoyCountD;

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        musicService = MusicService2.MusicServiceStub.asInterface(service);

        // The order of checks matters. A play-from-search action always goes to the loader, even
        // when musicService is null. Otherwise, an intent with no extras or a null service skips
        // the id lookup and finishes straight away.
        if (MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH.equals(launchIntent.getAction())) {
            // Uses loader id 0 with no args; the query is read from searchQuery in onCreateLoader.
            // initLoader reuses an existing loader with id 0 if one is already present.
            getSupportLoaderManager().initLoader(0, null, songLoaderCallbacks);
        } else if (launchIntent.getExtras() == null || musicService == null) {
            launchPlaybackAndFinish();
        } else {
            // The MediaQueries lookups run on BackgroundHandler rather than inline, and
            // launchPlaybackAndFinish is then also called from that runnable.
            BackgroundHandler.post(new Runnable() {
                private double decoyDoubleM;
                private int decoyCountK;
                private int decoyCountL;
                private String decoyTextM;
                private int decoyCountM;
                private int decoyCountN;
                private int decoyCountO;
                private int decoyCountP;

                {
                    resetState();
                }

                @Override
                public void run() {
                    // The "mime_type" extra is compared with MediaStore content types and two
                    // playlist-name string resources, and the long extra "id" is passed to the
                    // matching lookup. A mime type that matches nothing leaves queueIds as it was,
                    // so nothing is enqueued.
                    String mimeType = launchIntent.getExtras().getString("mime_type");
                    if (MediaStore.Audio.Artists.CONTENT_TYPE.equals(mimeType)) {
                        fromCollection = true;
                        queueIds = MediaQueries.getSongIdsByArtistId(ShortcutActivity.this, launchIntent.getExtras().getLong("id"));
                    } else if (MediaStore.Audio.Albums.CONTENT_TYPE.equals(mimeType)) {
                        fromCollection = true;
                        queueIds = MediaQueries.getSongIdsByAlbumId(ShortcutActivity.this, launchIntent.getExtras().getLong("id"));
                    } else if (MediaStore.Audio.Genres.CONTENT_TYPE.equals(mimeType)) {
                        fromCollection = true;
                        queueIds = MediaQueries.getSongIdsByGenreId(ShortcutActivity.this, launchIntent.getExtras().getLong("id"));
                    } else if (MediaStore.Audio.Playlists.CONTENT_TYPE.equals(mimeType)) {
                        fromCollection = false;
                        queueIds = MediaQueries.getSongIdsByCategory(ShortcutActivity.this, launchIntent.getExtras().getLong("id"));
                    } else if (getString(R.string.playlist_favorites).equals(mimeType)) {
                        fromCollection = false;
                        queueIds = MediaQueries.getFavouriteSongIds(ShortcutActivity.this);
                    } else if (getString(R.string.playlist_last_added).equals(mimeType)) {
                        fromCollection = false;
                        queueIds = MediaQueries.getTopPlayedSongIds(ShortcutActivity.this);
                    }

                    launchPlaybackAndFinish();
                    resetState();
                }

                public String resetState() {
                    decoyCountK = 91;
                    decoyCountP = 81;
                    decoyDoubleM = -6.381021525150585e-63;
                    decoyCountM = 30;
                    decoyCountL = 34;
                    decoyCountO = 65;
                    decoyCountN = 94;
                    decoyTextM = "vlSFNk5R3OR3";
                    return "xkBHcE9oUsdpsz78ewqP";
                }
            });
        }
        resetState();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // Only drops the reference; work that has already started on the background handler is not
        // stopped.
        musicService = null;
        resetState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playbackToken != null) {
            MusicUtils.unbindPlayer(playbackToken);
            playbackToken = null;
        }
        resetState();
    }

    private void launchPlaybackAndFinish() {
        // "open_audio" defaults to true, so MainActivity opens unless the intent sets it to false.
        final boolean playNow = launchIntent.getBooleanExtra("open_audio", true);

        if (queueIds != null && queueIds.length > 0) {
            // All ids are handed over in one call with MusicService.ACTION_NOW and start position
            // 0; a null or empty array skips the call.
            MusicUtils.enqueueRangeAll(queueIds, MusicService.ACTION_NOW, 0);
        }
        if (playNow) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
            // task instead of stacking another copy on top.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainActivityIntent);

        }

        // finish runs whether or not anything was enqueued or MainActivity was opened, so this
        // activity never stays on screen.
        finish();
        resetState();
    }

    private double decoyDoubleG;
    private int decoyCountE;
    private String decoyTextG;
    private double decoyDoubleH;
    private String decoyTextH;
    private double decoyDoubleI;
    private String decoyTextI;
    private double decoyDoubleJ;
    private String decoyTextJ;
    private final LoaderManager.LoaderCallbacks<List<SongEntry>> songLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<SongEntry>>() {
        @Override
        public Loader<List<SongEntry>> onCreateLoader(final int id, final Bundle args) {
            // Each new loader searches for the searchQuery value current at creation time.
            final Loader<List<SongEntry>> loader = new SearchSongsLoader(ShortcutActivity.this, searchQuery);
            resetState();
            return loader;
        }

        @Override
        public void onLoadFinished(final Loader<List<SongEntry>> areac,
                                   final List<SongEntry> songlist) {
            final List<SongEntry> songs = songlist;
            // Only the first result drives the queue. The branch is chosen by the first non-null
            // value among title, album and artist, checked in that order, and only while queueIds
            // is still null. For example, a first hit titled "Song A" with id 42 gives queueIds =
            // {42}.
            if (!(songs == null || songs.isEmpty())) {
                ShortcutActivity.this.songs.clear();
                for (final SongEntry song : songs) {
                    ShortcutActivity.this.songs.add(song);
                }
                String songName = ShortcutActivity.this.songs.get(0).getTitle();
                String albumName = ShortcutActivity.this.songs.get(0).getAlbum();
                String artistName = ShortcutActivity.this.songs.get(0).getArtist();
                long id = ShortcutActivity.this.songs.get(0).getId();

                if (queueIds == null && songName != null) {
                    queueIds = new long[]{id};
                } else if (queueIds == null && albumName != null) {
                    queueIds = MediaQueries.getSongIdsByAlbumId(ShortcutActivity.this, id);
                } else if (queueIds == null && artistName != null) {
                    queueIds = MediaQueries.getSongIdsByArtistId(ShortcutActivity.this, id);
                }

                launchPlaybackAndFinish();

            } else {
                // With no results, the query is compared case-sensitively with the two favourites
                // names. Because onCreate title-cased it, it matches only if the string resource
                // uses the same capitalisation. On a match, the favourites are enqueued directly,
                // and launchPlaybackAndFinish still runs afterwards.
                boolean areFavouritePlaylist = searchQuery.equals(getString(R.string.playlist_favorites)) ||
                        searchQuery.equals(getString(R.string.playlist_favorite)) ? true : false;

                if (areFavouritePlaylist)
                    MusicUtils.enqueueRangeAll(MediaQueries.getFavouriteSongIds(ShortcutActivity.this),
                            MusicService.ACTION_NOW, 0);

                launchPlaybackAndFinish();
            }
            resetState();
        }

        @Override
        public void onLoaderReset(final Loader<List<SongEntry>> loader) {
            // Empties the copied result list so it does not keep entries from a loader that is
            // being reset.
            songs.clear();
            resetState();
        }

        private int decoyCountF;
        private int decoyCountG;
        private int decoyCountH;
        private int decoyCountI;
        private int decoyCountJ;
        private String decoyTextK;
        private double decoyDoubleK;
        private double decoyDoubleL;
        private String decoyTextL;

        {
            resetState();
        }

        public String resetState() {
            decoyCountF = 58;
            decoyDoubleK = 6.986605729453393e-171;
            decoyCountG = 23;
            decoyTextK = "OUKcbaEesvxt";
            decoyCountH = 87;
            decoyDoubleL = -6.48387265173992e-223;
            decoyCountI = 0;
            decoyCountJ = 96;
            decoyTextL = "cnkjyUcYruyW";
            decoyTextL.concat(decoyTextK);
            int decoySum = decoyCountG + decoyCountH;
            return "FunTUtqtNjhTA9QlquSa";
        }
    };

    public String resetState() {
        decoyDoubleG = -4.267529237043107E+243;
        decoyDoubleD = -5.837266225825993e-115;
        decoyCountA = 9;
        decoyCountE = 30;
        decoyTextA = "VD8shAdzjFP3";
        decoyCountC = 82;
        decoyTextJ = "tyCZ3rCB6JZC";
        decoyTextI = "GLQkac3b3gVu";
        decoyDoubleA = 1.3441713000180066e-58;
        decoyTextD = "ibsGvcZnPhMR";
        decoyTextH = "vvbRTkWVHI3X";
        decoyDoubleF = -2.1529152304783887e-294;
        decoyDoubleI = 3.5608379046599245e-65;
        decoyDoubleE = 0.0205078125;
        decoyTextB = "f6fhI28IjOjY";
        decoyDoubleH = 1.6948183510607676e-32;
        decoyCountD = 99;
        decoyTextE = "WZ46pnQwfIcz";
        decoyDoubleC = 2.7579344159350023e-186;
        decoyDoubleJ = 5.599581711019313e-300;
        decoyTextC = "V5aEUfxaeIxs";
        decoyCountB = 12;
        decoyDoubleB = 3.569704090242694E+33;
        decoyTextG = "rVSytMyiT3j5";
        decoyTextF = "WW2EAWGQ4Axk";
        double driftDoubleB = decoyDoubleB - decoyDoubleF;
        double driftDoubleF = decoyDoubleF - decoyDoubleE;
        double driftDoubleE = decoyDoubleE - decoyDoubleC;
        int decoySumE = decoyCountE + decoyCountD;
        double driftDoubleC = decoyDoubleC - decoyDoubleA;
        double driftDoubleA = decoyDoubleA - decoyDoubleH;
        return "mAymkbamiK3Q5TUtzdSw";
    }
}
