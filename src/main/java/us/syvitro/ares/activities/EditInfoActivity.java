/*
 * Edits the tags and album artwork of one song, chosen by the "id" extra of the launching intent.
 * LoadSongTask looks the song up and reads its tags with jaudiotagger off the main thread, then
 * fills the edit fields and loads the current artwork. Artwork choices made in the UI are only
 * recorded in artworkUri, artworkPath and pendingAction. SaveTagsTask later copies the field texts
 * on the UI thread and, in the background, writes the tags and calls updateArtwork to apply the
 * recorded artwork choice. The write goes either straight to the file or, when a stored SD-card
 * tree URI exists and the file is not writable, through a temporary copy that is copied back into
 * the document. The shared saved flag carries the result from the background write to the dialog
 * or toast shown afterwards.
 */
package us.syvitro.ares.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.log.CrashReporter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kopet.aresmp3.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.NoSuchElementException;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.KeyNotFoundException;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.TagOptionSingleton;

import us.syvitro.PurchasePromptHelper;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ArtworkCache;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

/**
 * Also serves as the click listener for the artwork image and both lyrics buttons. The fields
 * below are shared between the UI thread and the two AsyncTasks, so the order in which they are
 * set matters more than who owns them.
 */
public class EditInfoActivity extends BaseMusicActivity implements View.OnClickListener {

    /**
     * Content URI of an image picked through onActivityResult (request code 1 or 2). It is cleared
     * when fetched artwork, removal or reset is chosen, and updateArtwork queries it when
     * pendingAction is 1.
     */
    Uri artworkUri;
    /**
     * Absolute path of the ArtworkCache file for this album, set after a successful online fetch.
     * clearArtwork deletes this file, so it must only ever point at a cache file.
     */
    String artworkPath;
    ImageView albumArtView;
    /**
     * Written by LoadSongTask on a background thread. It stays null until that task finishes, or
     * for good if the id is not found, which is why most handlers check it before use.
     */
    SongEntry song;
    /**
     * Raw tag values read by loadTags. A value stays null if the read fails, and setTextOrUnknown
     * then shows the unknown placeholder for it.
     */
    private String title, artist, album, albumArtist, genre, year, track, trackTotal, comment, lyrics, producer;
    private EditText titleField, artistField, albumField, albumArtistField, genreField, yearField, trackField, trackTotalField, commentField, lyricsField,producerField;
    /**
     * When one of these flags is false, SaveTagsTask.onPreExecute stores null for that field, and
     * both write paths skip null values, so the tag in the file is left as it was.
     */
    private boolean titleEnabled = true;
    private boolean artistEnabled = true;
    private boolean albumEnabled = true;
    private boolean albumArtistEnabled = true;
    private boolean genreEnabled = true;
    private boolean producerEnabled = true;
    private boolean yearEnabled = true;
    private boolean trackEnabled = true;
    private boolean trackTotalEnabled = true;
    /**
     * Reset to false at the start of saveTags and set by the write helpers on the background
     * thread. It is read in SaveTagsTask.onPostExecute, after the background work has finished.
     */
    private boolean saved = false;
    /**
     * Stays 0 if the launching intent carries no "id" extra, and the lookup then runs with id 0.
     */
    private Long songId = 0l;
    private int type = 0;
    /**
     * Artwork action to apply on save: 1 = picked image URI, 2 = fetched cache file, 3 = remove
     * the artwork, 4 = reset to the current artwork. updateArtwork only acts on 1 to 3, so 0 and 4
     * change nothing in the media store.
     */
    int pendingAction = 0;
    /**
     * Kept in a field so that the Target object outlives loadArtwork while the image load is still
     * running.
     */
    private Target albumArtTarget;

    /**
     * Builds the themed UI, looks up the edit fields and wires the click handlers, then starts
     * LoadSongTask. The tag option below must be set before that task reads the file.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tags);
        
        applyThemeColors(EditionInfo.isPlutoEdition());

        setupToolbar();
        ThemeUtils.setBackgroundWithBar(getSupportActionBar(), findViewById(R.id.background), ThemeColors.getInstance().getPrimaryColor());
        setAccentColor(ThemeColors.getInstance().getPrimaryColor());

        final TagOptionSingleton tagOptionSingleton = TagOptionSingleton.getInstance();
        // Puts jaudiotagger into Android mode. It is set here, before LoadSongTask or SaveTagsTask
        // touch any audio file.
        tagOptionSingleton.setAndroid(true);

        final Intent dIntent = getIntent();
        // The current field values are the defaults, so a missing extra leaves type at 0 and
        // songId at 0.
        type = dIntent.getIntExtra("type", type);
        songId = dIntent.getLongExtra("id", songId);

        albumArtView = (ImageView) findViewById(R.id.albumart);

        findViewById(R.id.edit_title_text);
        findViewById(R.id.edit_artist_text);
        findViewById(R.id.edit_album_text);
        findViewById(R.id.edit_album_artist_text);
        findViewById(R.id.edit_genre_text);
        findViewById(R.id.edit_producer_text);
        findViewById(R.id.edit_year_text);
        findViewById(R.id.edit_track_text);
        findViewById(R.id.text_of);

        titleField = (EditText) findViewById(R.id.edit_title_field);
        artistField = (EditText) findViewById(R.id.edit_artist_field);
        albumField = (EditText) findViewById(R.id.edit_album_field);
        albumArtistField = (EditText) findViewById(R.id.edit_album_artist_field);
        genreField = (EditText) findViewById(R.id.edit_genre_field);
        producerField = (EditText) findViewById(R.id.edit_producer_field);
        yearField = (EditText) findViewById(R.id.edit_year_field);
        trackField = (EditText) findViewById(R.id.edit_track_field);
        trackTotalField = (EditText) findViewById(R.id.edit_track_total_field);
        commentField = (EditText) findViewById(R.id.edit_comments_field);
        lyricsField = (EditText) findViewById(R.id.edit_lyrics_field);
        final AppCompatButton btnPaste = (AppCompatButton) findViewById(R.id.btn_paste);
        final AppCompatButton btnSearchOnline = (AppCompatButton) findViewById(R.id.btn_search_lyrics);

        // Both buttons are tinted with the theme accent colour, so they match the colour applied
        // through setAccentColor above.
        btnPaste.setSupportBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));
        btnSearchOnline.setSupportBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getAccentColor()));

        // onClick tells these three views apart by view id.
        btnPaste.setOnClickListener(this);
        btnSearchOnline.setOnClickListener(this);
        albumArtView.setOnClickListener(this);

        // Tag reading does file I/O, so it runs in an AsyncTask. executeOnExecutor exists only
        // from Honeycomb on, so older versions fall back to execute().
        final LoadSongTask loadSong = new LoadSongTask();

        if (AppUtils.isHoneycombOrLater()) {
            loadSong.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadSong.execute();
        }

    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the web query as album plus a space plus title, for example "Blue" and "Song" give
     * "Blue Song". This is choice 0 in the artwork source dialog.
     */
    public final void searchSong() {
        if (song != null) {
            searchWeb(song.getAlbum() + " " + song.getTitle());
        }
    }

    /**
     * Starts a web search for the query. If no activity handles ACTION_WEB_SEARCH, the
     * ActivityNotFoundException is logged and a toast is shown instead of crashing.
     */
    private void searchWeb(String query) {
        try {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, query);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            CrashReporter.logException(e);
            ToastHelper.showToastResource(this, R.string.no_browser_found, Toast.LENGTH_LONG);
        }
    }

    /**
     * Handles two kinds of result, and only when the result is OK and carries data. Request codes
     * 1 and 2 are image picks: the URI is previewed and recorded for the next save. Request code
     * 100 is a document-tree grant, stored as the external SD URI that saveTags and
     * onOptionsItemSelected check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1 || requestCode == 2) {
                // Only the URI is recorded here. Nothing is written to the song until the next
                // save runs updateArtwork.
                artworkUri = data.getData();

                ArtworkCache c = ArtworkCache.getInstance();
                // The preview is decoded at a square of 200 dp in pixels, for example 400 by 400
                // pixels at a density of 2.0, the same size updateArtwork uses.
                int size =  (int) c.dpToPx(EditInfoActivity.this, 200);

                if (artworkUri != null) {


                    final Callback callback = new Callback() {

                        // pendingAction becomes 1 only after the preview loads. If loading fails,
                        // the previous pending action is kept.
                        @Override
                        public final void onSuccess() {

                                albumArtView.clearColorFilter();
                                // Dropping the fetched cache path makes the picked image take
                                // precedence, so clearArtwork will no longer delete that cache
                                // file.
                                artworkPath = null;
                                pendingAction = 1;

                        }

                        @Override
                        public final void onError() {
                        }

                    };



                        ArtworkLoader.getInstance(this)
                                .getPicasso()
                                .load(artworkUri.toString())
                                .resize(size,size)
                                .into(albumArtView, callback);

                }
            }

        // Treated as the result of a document-tree request. data is non-null here because this
        // check sits inside the RESULT_OK block.
        if (requestCode == 100 ) {
            Uri uri = data.getData();
            final int takeFlags = data.getFlags();
            final ContentResolver resolver = getContentResolver();
            String root="";
            try {
                // Persisting the grant keeps access after a restart. The mask keeps only the read
                // and write bits from the flags the system returned.
                resolver.takePersistableUriPermission(uri,
                        takeFlags
                                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // The last path segment of a tree URI is the document id, for example
                // "primary:Music" or "1234-5678:". A null segment is treated as empty.
                String rootUri = uri.getLastPathSegment();
                if (rootUri == null) {
                    rootUri = "";
                }
                Log.e("URI",rootUri);
                String[] split = rootUri.split(":");
                    // split drops trailing empty strings, so "1234-5678:" and "" give one part and
                    // the URI is stored. "primary:Music" gives two parts, so an error toast is
                    // shown and nothing is stored.
                    if (split.length == 1) {
                        AppSettings.getInstance(this).setString("external_sd_uri",uri.toString());
                    }else{
                        Toast.makeText(this,R.string.error_root_directory_not_selected, Toast.LENGTH_LONG).show();
                        root=split[1];
                    }
                    System.out.println(root);

            }
            catch (SecurityException e) {
                e.printStackTrace();
            }

        }
    }
    }

    /**
     * Writes bm as this album's artwork in the media store's album art table. It deletes the old
     * row for song.getAlbumId(), saves a JPEG at quality 75 under albumthumbs on external storage,
     * sends the refresh broadcast, and inserts a row whose _data column points at that file. It
     * returns the inserted row URI. It returns the input uri when bm is null or the directory
     * cannot be made, and null when artPath does not exist or an error is caught.
     */
    private Uri saveAlbumArt(String artPath,Uri uri,Bitmap bm){
        Uri outUri = uri;
        if(bm==null)
            return uri;
        // artPath is the source image on disk: the media store DATA path for a picked image, or
        // the ArtworkCache file for a fetched one. If it is missing, nothing is written.
        File id3 = new File(artPath);
        if(id3.exists()) {
            try {
                final Uri sArtworkUri = Uri
                        .parse("content://media/external/audio/albumart");
                ContentResolver cr = this.getContentResolver();
                Uri toDelete = ContentUris.withAppendedId(sArtworkUri, song.getAlbumId());
                // Removing the current row first leaves only the new row for this album id after
                // the insert.
                int deleted = cr.delete(toDelete, null, null);

                System.out.println("deleted" + deleted);
                // The file name is the album id itself, for example albumthumbs/42 for album 42.
                // The same name is deleted again by updateArtwork when the artwork is removed.
                String filePath = Environment.getExternalStorageDirectory().toString() + "/albumthumbs/" + String.valueOf(song.getAlbumId());
                String musicPath = Environment.getExternalStorageDirectory().toString() + "/albumthumbs";
                File track = new File(musicPath);

                // If the directory is missing and cannot be created, nothing is written and outUri
                // keeps the uri passed in.
                if (!track.exists() && !track.mkdirs()) {
                    System.out.println("error");

                } else {
                    OutputStream outStream = new FileOutputStream(filePath);
                    // The finally block closes the stream even if compress or flush throws. The
                    // IOException is then handled by the outer catch.
                    try {
                        bm.compress(Bitmap.CompressFormat.JPEG, 75, outStream);
                        outStream.flush();
                    } finally {
                        outStream.close();
                    }
                    // The broadcast goes out after the file is fully written but before the media
                    // store row is inserted.
                    broadcastRefresh();

                    ContentValues values = new ContentValues();

                    values.put(MediaStore.Audio.Albums.ALBUM_ID, song.getAlbumId());
                    values.put("_data", filePath);

                    // insert returns the URI of the new row, or null if the provider refused it.
                    outUri = cr.insert(sArtworkUri, values);
                }

            } catch (final NullPointerException e) {
                System.out.println("error1");
                e.printStackTrace();
                outUri = null;
            } catch (FileNotFoundException e) {
                System.out.println("error2");
                e.printStackTrace();
                outUri = null;
            } catch (IOException e) {
                System.out.println("error3");
                e.printStackTrace();
                outUri = null;
            }

        } else {
            outUri = null;
        }
        return outUri;
    }

    /**
     * The condition compares two fixed, different strings, so it is always true and the edit_tags
     * menu with the save item is always inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        if(!"ellipse".equalsIgnoreCase("musicplayer"))
        {
        	inflater.inflate(R.menu.edit_tags, menu);	
        }
        
        return true;
    }

    /**
     * Home behaves like back. Save first requires the pro version. On Lollipop and later, if no SD
     * tree URI is stored yet, it only requests access and does not save, so the user has to press
     * save again after granting access.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.save:

                if (!AppSettings.getInstance(this).isProversion()) {
                    PurchasePromptHelper.showPurchasePromptNow(this);
                    return true;
                }


                if(AppUtils.isLollipopOrLater()&& AppSettings.getInstance(this).getString2("external_sd_uri", (String) null)==null) {
                    // Passes the song's file path for the access request, or a fixed label while
                    // the song is not loaded yet.
                    AppUtils.requestSdCardAccess(this,song!=null?song.getDataUri():"External Sdcard");
                }
                else {
                    // The activity is passed as both the context and the activity. The activity is
                    // needed to host the ProgressDialog.
                    final SaveTagsTask fileTagger = new SaveTagsTask(this, this);

                    if (AppUtils.isHoneycombOrLater()) {
                        fileTagger.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        fileTagger.execute();
                    }
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs on LoadSongTask's background thread. jaudiotagger's getFirst returns an empty string
     * for a field that is absent. If getTag returns null, the NullPointerException lands in the
     * generic catch and every field read so far keeps its earlier value.
     */
    public final void loadTags(final SongEntry song) {
        try {
            final AudioFile audioFile = AudioFileIO.read(new File(song.getDataUri()));
            final Tag tag = audioFile.getTag();

            title = tag.getFirst(FieldKey.TITLE);
            artist = tag.getFirst(FieldKey.ARTIST);
            album = tag.getFirst(FieldKey.ALBUM);
            albumArtist = audioFile.getTag().getFirst(FieldKey.ALBUM_ARTIST);
            genre = tag.getFirst(FieldKey.GENRE);
            producer = tag.getFirst(FieldKey.PRODUCER);
            year = tag.getFirst(FieldKey.YEAR);
            track = tag.getFirst(FieldKey.TRACK);
            trackTotal = tag.getFirst(FieldKey.TRACK_TOTAL);
            comment = tag.getFirst(FieldKey.COMMENT);
            lyrics = tag.getFirst(FieldKey.LYRICS);

        } catch (CannotReadException | IOException | ReadOnlyFileException | InvalidAudioFrameException | TagException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the album art
     */
    final void loadArtwork() {
        // The key is built with formatTrackInfo(false, song). In the callbacks, onPrepareLoad
        // shows either a letter drawable from the song title or the default artwork tinted with
        // the accent colour. onBitmapLoaded clears that tint only in the tinted mode.
        // onBitmapFailed clears a filter only in placeholder mode, so in the tinted mode a failed
        // load leaves the tinted default artwork visible. This needs song to be non-null.
        final String artworkKey = CustomFormatter.formatTrackInfo(false, song);
        albumArtTarget = new Target() {

            @Override
            public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {

                    albumArtView.setImageBitmap(bitmap);
                    if(ArtworkLoader.getInstance(EditInfoActivity.this).isPlaceholderEnabled())
                    {

                    }else {
                        albumArtView.clearColorFilter();
                    }
            }

            @Override
            public final void onBitmapFailed(final Drawable errorDrawable) {
                if(ArtworkLoader.getInstance(EditInfoActivity.this).isPlaceholderEnabled())
                {
                    albumArtView.clearColorFilter();
                }
            }

            @Override
            public final void onPrepareLoad(final Drawable placeHolderDrawable) {
                if(ArtworkLoader.getInstance(EditInfoActivity.this).isPlaceholderEnabled())
                {
                    albumArtView.setImageDrawable(ArtworkLoader.getInstance(EditInfoActivity.this).getLetterDrawable(EditInfoActivity.this.song.getTitle()));
                }else {
                    albumArtView.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));
                    albumArtView.setImageResource(R.drawable.default_artwork);
                }

            }

        };

        final ArtworkLoader artworkLoader = ArtworkLoader.getInstance(this);
        artworkLoader.loadIntoTarget(albumArtTarget, artworkKey);
    }

    /**
     * Set the text of an EditText, or "unknown" if the String is null or empty
     *
     * @param text  The String to use
     * @param field The EditText to modify
     */
    public static void setTextOrUnknown(String text, final EditText field) {
        // An empty or null tag is shown as the unknown string resource. SaveTagsTask skips any
        // text equal to "Unknown" ignoring case, so a field still showing that word is not written
        // back.
        if (text == null || text.equalsIgnoreCase("") || text.equalsIgnoreCase(null)) {
            field.setText(R.string.unknown);
        } else {
            field.setText(text);
        }

    }

    /**
     * Applies pendingAction while a save runs. It is called from SaveTagsTask's background work,
     * which matters because Picasso's get() loads synchronously and must not run on the main
     * thread. Callers reach it only after saveTags has checked that song is non-null. The result
     * of saveAlbumArt is discarded.
     */
    public final void updateArtwork(final Uri artworkUri) {
        Bitmap bmp=null;

                switch (pendingAction) {
                    case 1:
                        // Case 1: asks the media store for the on-disk path of the picked URI.
                        // artworkUri is non-null here because pendingAction only becomes 1 after a
                        // non-null URI loaded. A provider without a DATA value leaves filePath
                        // null, and then nothing is saved.
                        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        String filePath = null;
                        final Cursor cursor = getContentResolver().query(artworkUri,
                                filePathColumn, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            filePath = cursor.getString(columnIndex);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        Log.e("path",artworkUri.toString()+" is uri");
                        Log.e("path",filePath+" is path");
                        if(song!=null){
                            // The cached artwork under the song's key is invalidated before the
                            // new image is stored, so the next load does not reuse the old bitmap.
                            ArtworkLoader.getInstance(EditInfoActivity.this).invalidateArtwork(CustomFormatter.formatTrackInfo(AppSettings.getInstance(this).isPreferEmbedded(), song));
                        }

                        ArtworkCache c = ArtworkCache.getInstance();
                        int size =  (int) c.dpToPx(EditInfoActivity.this, 200);
                        try {
                            // On an IOException bmp stays null, and the check below then skips
                            // saveAlbumArt.
                            bmp =  ArtworkLoader.getInstance(EditInfoActivity.this)
                                    .getPicasso()
                                    .load(artworkUri.toString())
                                    .resize(size, size)
                                    .get();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                        if(song!=null && filePath!= null && bmp!=null){
                            saveAlbumArt(filePath,artworkUri,bmp);

                        }

                        break;
                    case 2:
                        // Case 2: uses the ArtworkCache file recorded after a successful fetch,
                        // invalidates both the track key and the file path/album/artist key, and
                        // stores the decoded bitmap with Uri.EMPTY as the fallback URI.
                        if (artworkPath != null) {
                            filePath = artworkPath;
                            Log.e("path",filePath+" is path");
                            if(song!=null){
                                ArtworkLoader.getInstance(EditInfoActivity.this).invalidateArtwork(CustomFormatter.formatTrackInfo(AppSettings.getInstance(this).isPreferEmbedded(), song));
                            }
                            ArtworkLoader.getInstance(EditInfoActivity.this).invalidateArtwork(CustomFormatter.formatPair(song.getFilePath(), song.getAlbum(), song.getArtist()));
                            c = ArtworkCache.getInstance();
                            size =  (int) c.dpToPx(EditInfoActivity.this, 200);
                            try {
                                bmp =  ArtworkLoader.getInstance(EditInfoActivity.this)
                                        .getPicasso()
                                        .load("file:///"+filePath)
                                        .resize(size, size)
                                        .get();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                            if(song!=null && bmp!=null){
                                saveAlbumArt(filePath,Uri.EMPTY,bmp);

                            }
                        }
                        break;
                    case 3:

                        // Case 3: removal. It deletes the media store art row, clears pending
                        // picks, then deletes both the ArtworkCache file and the albumthumbs file
                        // for this album id. The file deletions are in one try block, so an
                        // exception on the first deletion skips the second. deleted is the number
                        // of rows removed.
                        int deleted = getContentResolver().delete(
                                MediaQueries.getAlbumArtUri(this.song.getAlbumId()),
                                null,
                                null
                        );

                        clearArtwork();

                        try {
                            final ArtworkCache imageCache = ArtworkCache.getInstance();
                            imageCache.getCacheFile(this,song.getAlbumId()).delete();
                            String filePath2 = Environment.getExternalStorageDirectory().toString() + "/albumthumbs/" + String.valueOf(song.getAlbumId());
                            File fileToDelete = new File(filePath2);
                            fileToDelete.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The refresh is broadcast after removal, whether or not any rows or files
                        // existed.
                        broadcastRefresh();
                        System.out.println("deleted " + deleted);
                        break;

                }


    }

    /**
     * Sends the "player.refresh" broadcast, used after album art files change.
     */
    private void broadcastRefresh() {
        sendBroadcast(new Intent("player.refresh"));
    }

    /**
     * Only delegates to the default teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The artwork image (pro only, and only once the song is loaded) opens a dialog of sources
     * handled by list index: 0 web search, 1 image picker with request code 2, 2 fetch in the
     * background, 3 mark for removal, 4 reset. Choices only set the pending state, and the song is
     * changed on the next save. The other two buttons search for lyrics and paste them.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.albumart: {
            	
                // Reads the "proversion" boolean directly, while the save menu item calls
                // isProversion().
                boolean isPro = AppSettings.getInstance(this).getBoolean2("proversion",false);
                if(!isPro){
                    PurchasePromptHelper.showPurchasePromptNow(EditInfoActivity.this);
                    break;
                }

                if(song==null)
                    break;

                DialogHelper.showDialog(this, new MaterialDialog.Builder(this)
                        .title(song.getTitle())
                        .items(R.array.albumartsource)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
                                switch (i) {
                                    case 0:
                                        searchSong();
                                        break;
                                    case 1:
                                        try {

                                            startActivityForResult(new Intent(Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                                        } catch (ActivityNotFoundException e) {
                                            CrashReporter.logException(e);
                                            ToastHelper.showToast(EditInfoActivity.this, getString(R.string.no_image_picker_found), Toast.LENGTH_LONG);
                                        }

                                        break;
                                    case 2:
                                        if (song != null) {
                                            // Fetching may hit the network, so it runs on the
                                            // thread pool behind a progress dialog that cannot be
                                            // cancelled, and the dialog is dismissed in
                                            // onPostExecute either way.
                                            new AsyncTask<Void, Void, Bitmap>() {
                                                protected void onPreExecute() {
                                                    super.onPreExecute();
                                                    progressDialog = new MaterialDialog.Builder(EditInfoActivity.this)
                                                            .title(R.string.please_wait)
                                                            .content(R.string.fetching_image)
                                                            .progress(true, 0)
                                                            .cancelable(false)
                                                            .build();

                                                    DialogHelper.showDialog(EditInfoActivity.this, progressDialog);
                                                }

                                                MaterialDialog progressDialog;

                                                @Override
                                                protected Bitmap doInBackground(Void... voids) {
                                                    ArtworkCache c = ArtworkCache.getInstance();
                                                    return c.loadBitmapOrFetch(EditInfoActivity.this, CustomFormatter.formatPair(song.getFilePath(), song.getAlbum(), song.getArtist()), true);
                                                }

                                                @Override
                                                protected void onPostExecute(Bitmap bitmap) {
                                                    super.onPostExecute(bitmap);
                                                    if (bitmap != null) {
                                                        albumArtView.setImageBitmap(bitmap);
                                                        albumArtView.clearColorFilter();
                                                        ArtworkCache c = ArtworkCache.getInstance();
                                                        // Records the ArtworkCache file for this album id as
                                                        // the artwork to apply. artworkUri is cleared so
                                                        // updateArtwork takes the file path (case 2) instead
                                                        // of a picked URI.
                                                        artworkPath = c.getCacheFile(EditInfoActivity.this, song.getAlbumId()).getAbsolutePath();
                                                        artworkUri = null;
                                                        pendingAction = 2;
                                                    } else {
                                                        ToastHelper.showToastResource(EditInfoActivity.this, R.string.no_image_found, Toast.LENGTH_LONG);
                                                    }
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            }
                                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        }
                                        break;
                                    case 3:
                                        // Only previews the removal with the tinted default image.
                                        // The actual deletion happens in updateArtwork case 3
                                        // during save.
                                        pendingAction = 3;
                                        albumArtView.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));
                                        albumArtView.setImageResource(R.drawable.default_artwork);
                                        artworkUri = null;
                                        artworkPath = null;
                                        break;
                                    case 4:
                                        // Resets any pending choice. clearArtwork deletes a
                                        // fetched cache file if one was recorded and drops the
                                        // cached entries, and loadArtwork shows the song's current
                                        // artwork again. updateArtwork ignores action 4.
                                        pendingAction =4;
                                        clearArtwork();
                                        loadArtwork();
                                        break;

                                }
                            }
                        }).build());

            break;
            }
            case R.id.btn_search_lyrics: {
                if (song != null) {
                    // Query is artist, title and "Lyrics" separated by spaces, for example "Band
                    // Song Lyrics".
                    searchWeb(song.getArtist() + " " + song.getTitle() + " Lyrics");
                }
                break;
            }
            case R.id.btn_paste: {
                // Only the first clip item is used, and only when it has text. That text replaces
                // the whole lyrics field.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    if(item.getText()!=null)
                    lyricsField.setText(item.getText());
                }
                break;
            }
        }
    }

    /**
     * Undoes pending artwork picks. It invalidates the loader entry for the picked URI and for the
     * fetched file, deleting that file, and always invalidates the song's own key built with the
     * current embedded preference. It resets artworkUri and artworkPath to null. Callers must have
     * a loaded song, because the last step formats it.
     */
    final void clearArtwork() {

        if (artworkUri != null) {
            ArtworkLoader.getInstance(EditInfoActivity.this).invalidateArtwork(artworkUri.toString());
            artworkUri = null;
        }
        if (artworkPath != null) {
            ArtworkLoader.getInstance(EditInfoActivity.this).invalidateArtwork("file:///"+artworkPath);
            // Deleting is right only because artworkPath is set solely to a fetched ArtworkCache
            // file.
            File fdelete = new File(artworkPath);
            fdelete.delete();
            artworkPath = null;
        }

        ArtworkLoader.getInstance(EditInfoActivity.this).invalidateArtwork(CustomFormatter.formatTrackInfo(AppSettings.getInstance(this).isPreferEmbedded(), song));
    }

    /**
     * Loads the song and its tags in the background, then fills the UI on the main thread. If no
     * song matches songId, the fields keep their layout defaults and no artwork is loaded.
     */
    final class LoadSongTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected final Object doInBackground(Object[] obj) {
            if (songId != null) {
                // song is assigned on this background thread. Handlers that check song != null see
                // it only after this task has run.
                song = MediaQueries.findSongById(EditInfoActivity.this, songId);
                if (song != null) {
                    loadTags(song);
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(final Object result) {
            // The result is always null, and casting null to String is allowed.
            super.onPostExecute((String) result);
            if (song != null) {
                loadArtwork();

                /**
                 * Fill the EditTexts with the tags read from the file
                 */
                setTextOrUnknown(title, titleField);
                setTextOrUnknown(artist, artistField);
                setTextOrUnknown(album, albumField);
                setTextOrUnknown(albumArtist, albumArtistField);
                setTextOrUnknown(genre, genreField);
                setTextOrUnknown(producer, producerField);
                setTextOrUnknown(year, yearField);
                setTextOrUnknown(track, trackField);
                setTextOrUnknown(trackTotal, trackTotalField);
                setTextOrUnknown(comment, commentField);
                setTextOrUnknown(lyrics, lyricsField);
                // The action bar title is set to the song title when a support action bar exists.
                if(song!=null && getSupportActionBar()!=null)
                    getSupportActionBar().setTitle(song.getTitle());
            }
        }

        /**
         * Only delegates to the default behaviour.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Saves the edited tags. onPreExecute shows a spinner and copies every field's text on the UI
     * thread. doInBackground runs saveTags with those copies. onPostExecute reports the shared
     * saved flag. The value fields below are those copies, and null means "do not write".
     */
    final class SaveTagsTask extends AsyncTask<Object, String, Object> {
        private ProgressDialog progressDialog;
        private String titleValue;
        private String artistValue;
        private String albumValue;
        private String yearValue;
        private String trackValue;
        private String genreValue;
        private String producerValue;
        private String albumArtistValue;
        private String commentValue;
        private String lyricsValue;
        private String trackTotalValue;
        private int retryCount = 0;
        private Context context;
        private Activity activity;

        /**
         * Used by writeTagsWithDefault. For each value that is non-null and not "Unknown"
         * (ignoring case), it replaces the field if the tag already has it, otherwise it adds it.
         * Each field has its own try, so one rejected value, such as a non-numeric track, does not
         * stop the rest. An emptied field gives "" and is written as empty.
         */
        final void applyTagFields(final Tag tag) {
            if (titleValue != null && !titleValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.TITLE)) {
                        tag.setField(FieldKey.TITLE, titleValue);
                    } else {
                        tag.addField(FieldKey.TITLE, titleValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (artistValue != null && !artistValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.ARTIST)) {
                        tag.setField(FieldKey.ARTIST, artistValue);
                    } else {
                        tag.addField(FieldKey.ARTIST, artistValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (titleValue != null && !titleValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.TITLE)) {
                        tag.setField(FieldKey.TITLE, titleValue);
                    } else {
                        tag.addField(FieldKey.TITLE, titleValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (albumValue != null && !albumValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.ALBUM)) {
                        tag.setField(FieldKey.ALBUM, albumValue);
                    } else {
                        tag.addField(FieldKey.ALBUM, albumValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (artistValue != null && !artistValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.ARTIST)) {
                        tag.setField(FieldKey.ARTIST, artistValue);
                    } else {
                        tag.addField(FieldKey.ARTIST, artistValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (albumArtistValue != null && !albumArtistValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.ALBUM_ARTIST)) {
                        tag.setField(FieldKey.ALBUM_ARTIST, albumArtistValue);
                    } else {
                        tag.addField(FieldKey.ALBUM_ARTIST, albumArtistValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();

                }
            }
            if (genreValue != null && !genreValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.GENRE)) {
                        tag.setField(FieldKey.GENRE, genreValue);
                    } else {
                        tag.addField(FieldKey.GENRE, genreValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (producerValue != null && !producerValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.PRODUCER)) {
                        tag.setField(FieldKey.PRODUCER, producerValue);
                    } else {
                        tag.addField(FieldKey.PRODUCER, producerValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (yearValue != null && !yearValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.YEAR)) {
                        tag.setField(FieldKey.YEAR, yearValue);
                    } else {
                        tag.addField(FieldKey.YEAR, yearValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (trackValue != null && !trackValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.TRACK)) {
                        tag.setField(FieldKey.TRACK, trackValue);
                    } else {
                        tag.addField(FieldKey.TRACK, trackValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (trackTotalValue != null && !trackTotalValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.TRACK_TOTAL)) {
                        tag.setField(FieldKey.TRACK_TOTAL, trackTotalValue);
                    } else {
                        tag.addField(FieldKey.TRACK_TOTAL, trackTotalValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (commentValue != null && !commentValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.COMMENT)) {
                        tag.setField(FieldKey.COMMENT, commentValue);
                    } else {
                        tag.addField(FieldKey.COMMENT, commentValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
            if (lyricsValue != null && !lyricsValue.equalsIgnoreCase("Unknown")) {
                try {
                    if (tag.hasField(FieldKey.LYRICS)) {
                        tag.setField(FieldKey.LYRICS, lyricsValue);
                    } else {
                        tag.addField(FieldKey.LYRICS, lyricsValue);
                    }
                } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Keeps the context for resources and toasts, and the activity to host the progress
         * dialog.
         */
        SaveTagsTask(final Context context, Activity a) {
            this.context = context;
            this.activity = a;
        }

        /**
         * Runs the whole save on the background thread. Its result is always null, and the outcome
         * travels through saved instead.
         */
        @Override
        protected final Object doInBackground(Object[] x) {
            return saveTags();
        }

        /**
         * The dialog is dismissed first. On success a media-scanner broadcast for the song file
         * lets the media store re-read the new tags. On failure, KitKat and later (which includes
         * Lollipop and up) show a dialog suggesting the song be moved to internal storage. Older
         * versions show a short toast.
         */
        @Override
        protected final void onPostExecute(final Object x) {
            super.onPostExecute((String) x);
            progressDialog.dismiss();


                if (saved) {
                    ToastHelper.showToastResource(EditInfoActivity.this, R.string.changes_saved, Toast.LENGTH_SHORT);
                    final Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanFileIntent.setData(Uri.fromFile(new File(song.getDataUri())));
                    sendBroadcast(scanFileIntent);
                } else {
                    if(AppUtils.isKitKatOrLater()){
                        DialogHelper.showDialog(EditInfoActivity.this,new MaterialDialog.Builder(EditInfoActivity.this)
                                .title(R.string.unable_to_edit_song_tags)
                                .content("It looks like u are using kitkat and this song is stored in external sdcard ,then please copy song to internal storage and try again as google has disabled writing to sdcard for apps on kitkat")
                                .iconRes(getApplicationInfo().icon)
                                .negativeText(R.string.ok)
                                .cancelable(false).build());
                    }
                    else {
                        ToastHelper.showToastResource(context, R.string.unable_to_edit_song_tags, Toast.LENGTH_SHORT);
                    }
                }

        }

        /**
         * publishProgress is called once, with no values, at the start of saveTags. The message
         * uses title as loaded from the file, not the edited text.
         */
        @Override
        protected final void onProgressUpdate(String[] x) {
            super.onProgressUpdate((String[]) x);
            String text = context.getResources().getString(R.string.saving_song_info_for);
            text += " " + title + ".";
            progressDialog.setMessage(text);
        }

        /**
         * Views may only be read on the UI thread, so every field is copied here before
         * doInBackground starts. A disabled field is stored as null so it is skipped later.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(R.string.saving_track_info);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            if (EditInfoActivity.this.titleEnabled) {
                titleValue = EditInfoActivity.this.titleField.getText().toString();
                // The text is written as typed. The same applies to every field below.
            } else {
                titleValue = null;
            }
            if (EditInfoActivity.this.artistEnabled) {
                artistValue = EditInfoActivity.this.artistField.getText().toString();
            } else {
                artistValue = null;
            }
            if (EditInfoActivity.this.albumEnabled) {
                albumValue = EditInfoActivity.this.albumField.getText().toString();
            } else {
                albumValue = null;
            }
            if (EditInfoActivity.this.albumArtistEnabled) {
                albumArtistValue = EditInfoActivity.this.albumArtistField.getText().toString();
            } else {
                albumArtistValue = null;
            }
            if (EditInfoActivity.this.genreEnabled) {
                genreValue = EditInfoActivity.this.genreField.getText().toString();
            } else {
                genreValue = null;
            }
            if (EditInfoActivity.this.producerEnabled) {
                producerValue = EditInfoActivity.this.producerField.getText().toString();
            } else {
                producerValue = null;
            }
            if (EditInfoActivity.this.trackEnabled) {
                trackValue = EditInfoActivity.this.trackField.getText().toString();
            } else {
                trackValue = null;
            }
            if (EditInfoActivity.this.trackTotalEnabled) {
                trackTotalValue = EditInfoActivity.this.trackTotalField.getText().toString();
            } else {
                trackTotalValue = null;
            }
            if (EditInfoActivity.this.yearEnabled) {
                yearValue = EditInfoActivity.this.yearField.getText().toString();
            } else {
                yearValue = null;
            }
            // Comment and lyrics have no enable flag and are always copied.
            commentValue = EditInfoActivity.this.commentField.getText().toString();
            lyricsValue = EditInfoActivity.this.lyricsField.getText().toString();
        }

        /**
         * Chooses the write path. On Lollipop and later, with a stored SD tree URI and a file that
         * cannot be written directly, it applies the artwork first and then edits a temporary copy
         * that is copied back through the DocumentFile. If the temp file, the document or the
         * first copy fails, it falls back to writing the file in place. Otherwise it uses
         * writeTagsToFile. Any exception is caught here, and saved keeps whatever value it had.
         */
        private Object saveTags() {
            publishProgress();
            saved = false;
            if (song != null) {
                try {
                    File file = new File(song.getDataUri());
                    if (AppUtils.isLollipopOrLater() && AppSettings.getInstance(EditInfoActivity.this).getString2("external_sd_uri", (String) null) != null &&!file.canWrite()) {
                        updateArtwork(artworkUri);
                        String path = song.getDataUri();
                        // The extension is the text after the last dot, for example
                        // "/music/a.b.mp3" gives "mp3". The temp file gets the same extension, so
                        // jaudiotagger treats it as the same format.
                        String pathArr[] = path.split("\\.");

                        String toFileExtension = pathArr[pathArr.length - 1];

                        System.out.println(toFileExtension);

                        File tempFile = AppUtils.createTempFile(EditInfoActivity.this, toFileExtension);

                        if (tempFile != null) {
                            Log.e("edit", tempFile.getAbsolutePath());
                        } else {
                            Log.e("edit", "null");
                        }

                        if (tempFile == null) {
                            saved = writeTagsWithDefault(file);
                        } else {
                            android.support.v4.provider.DocumentFile sdFile = AppUtils.getDocumentFile(EditInfoActivity.this, file);
                            if (sdFile != null) {
                                Log.e("edit", sdFile.getName() + " " + sdFile.getUri());
                            } else {
                                Log.e("edit", "null");
                            }
                            if (sdFile == null) {
                                saved = writeTagsWithDefault(file);
                            } else {
                                boolean copied = AppUtils.copyDocumentToFile(EditInfoActivity.this, sdFile, tempFile);
                                Log.e("edit", String.valueOf(copied));
                                if (!copied) {
                                    saved = writeTagsWithDefault(file);
                                } else {
                                    // saved reflects the write to the temp copy and the result of
                                    // copying it back over the document.
                                    saved = writeTagsWithDefault(tempFile);
                                    boolean replaceFile = AppUtils.copyFileToDocument(EditInfoActivity.this,tempFile,sdFile);
                                    Log.e("edit", String.valueOf(replaceFile));
                                    saved = saved && replaceFile;
                                }
                            }
                        }
                    } else {
                        // Direct path. writeTagsToFile sets saved itself.
                        writeTagsToFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        /**
         * Reads the file, changes every enabled field that is non-null and not "Unknown", then
         * applies the artwork and commits. If the file has no tag, nothing is written and saved
         * stays false. updateArtwork and commit share one try, so an exception from the artwork
         * step skips the commit and sets saved to false. Read errors are printed and leave saved
         * false.
         */
        private Object writeTagsToFile(File file) {
            try {
                AudioFile audioFile = AudioFileIO.read(file);
                if (audioFile != null) {
                    Tag tag = audioFile.getTag();
                    if (tag != null) {
                        // Each field is replaced if present and added if missing, each in its own
                        // try, so one invalid value does not block the others.
                        if (EditInfoActivity.this.titleEnabled && titleValue != null && !titleValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.TITLE)) {
                                    tag.setField(FieldKey.TITLE, titleValue);
                                } else {
                                    tag.addField(FieldKey.TITLE, titleValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.albumEnabled && albumValue != null && !albumValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.ALBUM)) {
                                    tag.setField(FieldKey.ALBUM, albumValue);
                                } else {
                                    tag.addField(FieldKey.ALBUM, albumValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.artistEnabled && artistValue != null && !artistValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.ARTIST)) {
                                    tag.setField(FieldKey.ARTIST, artistValue);
                                } else {
                                    tag.addField(FieldKey.ARTIST, artistValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.albumArtistEnabled && albumArtistValue != null && !albumArtistValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.ALBUM_ARTIST)) {
                                    tag.setField(FieldKey.ALBUM_ARTIST, albumArtistValue);
                                } else {
                                    tag.addField(FieldKey.ALBUM_ARTIST, albumArtistValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.genreEnabled && genreValue != null && !genreValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.GENRE)) {
                                    tag.setField(FieldKey.GENRE, genreValue);
                                } else {
                                    tag.addField(FieldKey.GENRE, genreValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.producerEnabled && producerValue != null && !producerValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.PRODUCER)) {
                                    tag.setField(FieldKey.PRODUCER, producerValue);
                                } else {
                                    tag.addField(FieldKey.PRODUCER, producerValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.yearEnabled && yearValue != null && !yearValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.YEAR)) {
                                    tag.setField(FieldKey.YEAR, yearValue);
                                } else {
                                    tag.addField(FieldKey.YEAR, yearValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.trackEnabled && trackValue != null && !trackValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.TRACK)) {
                                    tag.setField(FieldKey.TRACK, trackValue);
                                } else {
                                    tag.addField(FieldKey.TRACK, trackValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (EditInfoActivity.this.trackTotalEnabled && trackTotalValue != null && !trackTotalValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.TRACK_TOTAL)) {
                                    tag.setField(FieldKey.TRACK_TOTAL, trackTotalValue);
                                } else {
                                    tag.addField(FieldKey.TRACK_TOTAL, trackTotalValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (true && commentValue != null && !commentValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.COMMENT)) {
                                    tag.setField(FieldKey.COMMENT, commentValue);
                                } else {
                                    tag.addField(FieldKey.COMMENT, commentValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        if (true && lyricsValue != null && !lyricsValue.equalsIgnoreCase("Unknown")) {
                            try {
                                if (tag.hasField(FieldKey.LYRICS)) {
                                    tag.setField(FieldKey.LYRICS, lyricsValue);
                                } else {
                                    tag.addField(FieldKey.LYRICS, lyricsValue);
                                }
                            } catch (KeyNotFoundException | FieldDataInvalidException | NumberFormatException | NullPointerException | NoSuchElementException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            updateArtwork(artworkUri);
                            // commit writes the changed tag back to the file and only then is
                            // saved set to true.
                            audioFile.commit();
                            saved = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            saved = false;
                        }
                    }
                }
            } catch (CannotReadException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TagException e) {
                e.printStackTrace();
            } catch (ReadOnlyFileException e) {
                e.printStackTrace();
            } catch (InvalidAudioFrameException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Reads the file and, if it has no tag, creates a default one with
         * getTagOrCreateAndSetDefault. It then applies the fields with applyTagFields and writes
         * through AudioFileIO.write. It returns true once the write call returns. Exceptions from
         * that final write are not caught here and propagate to saveTags' catch. If reading fails,
         * tag stays null and the method returns false.
         */
        private boolean writeTagsWithDefault(File file) throws FieldDataInvalidException, CannotWriteException {
            boolean result = false;
            AudioFile audioFile = null;
            Tag tag = null;
            if (file != null) {
                try {
                    audioFile = AudioFileIO.read(file);
                    tag = audioFile.getTagOrCreateAndSetDefault();
                } catch (Throwable t) {
                    if (tag != null) {
                        try {

                            applyTagFields(tag);
                            try {
                                AudioFileIO.write(audioFile);
                                updateArtwork(artworkUri);
                                audioFile.commit();
                                result = true;
                            } catch (CannotWriteException | OutOfMemoryError e2) {
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable t2) {
                        }
                    }
                }
                // Reached after a successful read, since tag is non-null only then. This path does
                // not call updateArtwork, and the SD-card branch of saveTags has already applied
                // the artwork before this point.
                if (tag != null) {
                    applyTagFields(tag);

                    AudioFileIO.write(audioFile);
                    result = true;
                }
            }
            return result;
        }

    }
}
