/*
 * Covers entry points outside the main screens: play-from-search and home-screen shortcuts handled
 * by ShortcutActivity, hardware media buttons through buttonIntentReceiver, the four playback
 * widgets, and the recents widget with its taps. setUp mounts two songs, only Beta Song with red
 * artwork. It registers both files with the media player shadow and connects a MusicService, which
 * pressMediaKey later feeds commands to directly. The local idle() advances the main looper while
 * real time passes, and most steps call it before their effects are asserted.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.util.MediaQueries;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.receiver.buttonIntentReceiver;
import us.syvitro.ares.service.MusicService;
import us.syvitro.ares.widgets.AppWidgetExtraLargeAlternate;
import us.syvitro.ares.widgets.AppWidgetLarge;
import us.syvitro.ares.widgets.AppWidgetLargeAlternate;
import us.syvitro.ares.widgets.AppWidgetSmall;
import us.syvitro.ares.widgets.RecentWidgetProvider;
import us.syvitro.ares.widgets.RecentWidgetService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class ToolsScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The test application, shared by setUp, the helpers and the tests.
     */
    private Application app;
    /**
     * The connected service instance; media-button commands are delivered to it by hand.
     */
    private MusicService service;

    private static void idle() throws InterruptedException {
        // Twenty rounds advance the main looper by 100 ms each, two seconds of looper time in all,
        // while each 50 ms sleep gives other threads real time to run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File music = tmp.newFolder("Music");
        TestLibrary.song(music, "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        // Only Beta Song gets artwork, a red image; the recents test tells the albums apart by it.
        TestLibrary.song(music, "b.wav", "Beta Song", "Bob", "Second", "Jazz", 1, TestLibrary.png(Color.RED, 40));
        TestLibrary.mount(music);
        for (String name : new String[]{"a.wav", "b.wav"}) {
            // Each file is registered with a 600 000 ms duration and no preparation delay, so the
            // player shadow can open it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(music, name).getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Permissions are granted first, so the service connects with storage access already in
        // place.
        service = AudioFolder.connectMusicService(app);
    }

    @Test
    public void playFromSearchPlaysTheFoundSongAndOpensTheLibrary() throws Exception {
        // The lower-case query "beta song" still has to find "Beta Song", so the match ignores
        // case, as the assertions expect.
        Intent search = new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
                .putExtra(SearchManager.QUERY, "beta song");
        ActivityController<ShortcutActivity> shortcut =
                Robolectric.buildActivity(ShortcutActivity.class, search).setup();
        idle();
        assertTrue(MusicUtils.isPlaying());
        assertEquals("Beta Song", MusicUtils.getTrackName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shortcut.get()).getNextStartedActivity().getComponent().getClassName());
        // The shortcut screen is expected to finish itself after handing on to the main screen.
        assertTrue(shortcut.get().isFinishing());
    }

    @Test
    public void anAlbumPinnedToTheHomeScreenPlaysFromItsShortcut() throws Exception {
        // The album id comes from the library: the album of the first song whose title starts with
        // Beta.
        long album = MediaQueries.getSongsByTitlePrefix(app, "Beta").get(0).getAlbumId();
        BrowseTrackActivity screen = Robolectric.buildActivity(BrowseTrackActivity.class,
                new Intent(app, BrowseTrackActivity.class).putExtra("album_id", album)
                        .putExtra("album", "Second").putExtra("artist", "Bob")).setup().get();
        idle();
        shadowOf(screen).clickMenuItem(R.id.menu_add_to_homescreen);
        idle();
        // The shortcut request is the last broadcast sent, so it is read from the end of the list.
        Intent pin = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", pin.getAction());
        assertEquals("Second", pin.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // The shortcut's inner intent is what the launcher would start; handing it to
        // ShortcutActivity must play the album.
        Robolectric.buildActivity(ShortcutActivity.class,
                (Intent) pin.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).setup();
        idle();
        assertTrue(MusicUtils.isPlaying());
        assertEquals("Beta Song", MusicUtils.getTrackName());
    }

    @Test
    public void aShortcutIntentWithoutActionOpensTheLibrary() throws Exception {
        ActivityController<ShortcutActivity> shortcut =
                Robolectric.buildActivity(ShortcutActivity.class, new Intent(app, ShortcutActivity.class)).setup();
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(shortcut.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shortcut.get().isFinishing());
    }

    private void pressMediaKey(int keyCode) {
        // A press is a down event followed by an up event, each delivered to a fresh receiver.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            new buttonIntentReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        }
        // The device hands the receiver's command to the running service.
        Intent command = shadowOf(app).getNextStartedService();
        // getNextStartedService returns the command the receiver started; started services are
        // only recorded here, so onStartCommand is called on the connected instance to run it.
        service.onStartCommand(command, 0, 1);
    }

    @Test
    public void mediaButtonTogglesPlaybackAndSkips() throws Exception {
        MusicUtils.enqueue(new long[]{1, 2}, 0, 0);
        idle();
        String first = MusicUtils.getTrackName();
        pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // No idle() runs between a press and these checks, so the pause and the resume must take
        // effect within onStartCommand.
        assertFalse(MusicUtils.isPlaying());
        pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(MusicUtils.isPlaying());
        // Only a change of track is checked, not which track follows.
        pressMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        idle();
        assertNotEquals(first, MusicUtils.getTrackName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachWidgetShowsThePlayingTrackAndTheRecentsWidgetItsAlbum() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each createWidget call adds a widget of that provider with its layout and returns the id
        // used to read its views.
        int small = widgets.createWidget(AppWidgetSmall.class, R.layout.app_widget_small);
        int large = widgets.createWidget(AppWidgetLarge.class, R.layout.app_widget_large);
        int alternate = widgets.createWidget(AppWidgetLargeAlternate.class, R.layout.app_widget_large_alternate);
        int extra = widgets.createWidget(AppWidgetExtraLargeAlternate.class, R.layout.app_widget_extra_large_alternate);
        // The queue is ordered 2 then 1; the widget titles are compared with whatever MusicUtils
        // reports rather than a fixed name.
        MusicUtils.enqueue(new long[]{2, 1}, 0, 0);
        idle();
        String title = MusicUtils.getTrackName();
        assertEquals(title, text(widgets.getViewFor(small), R.id.app_widget_small_line_one));
        assertEquals(title, text(widgets.getViewFor(large), R.id.app_widget_large_line_one));
        assertEquals(title, text(widgets.getViewFor(alternate), R.id.app_widget_large_alternate_line_one));
        // The extra-large layout uses the same line-one id as the large alternate layout, as this
        // lookup expects.
        assertEquals(title, text(widgets.getViewFor(extra), R.id.app_widget_large_alternate_line_one));

        // The factory comes from a created service, asked with an empty intent.
        RemoteViewsService.RemoteViewsFactory recents = Robolectric.buildService(RecentWidgetService.class)
                .create().get().onGetViewFactory(new Intent());
        recents.onDataSetChanged();
        // Only one album has played so far, so the recents list holds one row.
        assertEquals(1, recents.getCount());
        // Applying the RemoteViews into a throwaway FrameLayout inflates the row so its texts can
        // be read.
        View row = recents.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals(MusicUtils.getAlbumName(), text(row, R.id.app_widget_recents_line_one));

        // Moving on plays the other song, so a second album joins the recents.
        MusicUtils.next();
        idle();
        recents.onDataSetChanged();
        // The host asks for the rows off the main thread, and hands each on as it comes back.
        RemoteViews[] rows = new RemoteViews[recents.getCount()];
        // Each row fetched on this thread is stored in rows at its index.
        Thread host = new Thread(() -> {
            for (int i = 0; i < rows.length; i++) rows[i] = recents.getViewAt(i);
        });
        // While the host thread runs, the test thread keeps calling idle(), so main-looper work is
        // still processed until every row has been fetched.
        host.start();
        while (host.isAlive()) idle();
        // A set is compared, so the order of the rows does not matter.
        Set<String> arts = new HashSet<>();
        for (RemoteViews views : rows) {
            View shown = views.apply(app, new FrameLayout(app));
            Drawable art = ((ImageView) shown.findViewById(R.id.app_widget_recents_base_image)).getDrawable();
            // Artwork built from the default_artwork resource is recorded as "default"; otherwise
            // the pixel at (5, 5) of the bitmap is recorded as a color int.
            arts.add(text(shown, R.id.app_widget_recents_line_one) + " " + (shadowOf(art).getCreatedFromResId()
                    == R.drawable.default_artwork ? "default" : ((BitmapDrawable) art).getBitmap().getPixel(5, 5)));
        }
        // Album Second carries the red artwork of Beta Song, and album First has none, so its row
        // shows the default artwork.
        assertEquals(new HashSet<>(Arrays.asList("Second " + Color.RED, "First default")), arts);
    }

    @Test
    public void tappingTheExtraLargeWidgetsArtworkOpensTheApp() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int extra = widgets.createWidget(AppWidgetExtraLargeAlternate.class, R.layout.app_widget_extra_large_alternate);
        idle();
        // The started activity is read right after the click, with no idle() in between.
        widgets.getViewFor(extra).findViewById(R.id.app_widget_extra_large_alternate_image).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The broadcast the host sends for a tap on a recents row: the template with the fill-in's extras. */
    private Intent tapRecents(String setAction, long albumId) throws Exception {
        // The click broadcast is addressed to RecentWidgetProvider by class and carries the extras
        // a row's fill-in would add.
        app.sendBroadcast(new Intent("us.syvitro.ares.recents.appwidget.action.CLICK")
                .setClass(app, RecentWidgetProvider.class).putExtra("set_action", setAction)
                .putExtra("id", albumId).putExtra("name", "Second").putExtra("artist_name", "Bob"));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, as here from a receiver.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void tappingARecentsRowOpensItsAlbumAndTappingItsArtworkPlaysIt() throws Exception {
        long album = MediaQueries.getSongsByTitlePrefix(app, "Beta").get(0).getAlbumId();
        Intent open = tapRecents("open_profile", album);
        assertEquals(BrowseTrackActivity.class.getName(), open.getComponent().getClassName());
        // The default -1 would come back if the album id extra were missing.
        assertEquals(album, open.getLongExtra("album_id", -1));
        assertEquals("Second", open.getStringExtra("album"));

        // The play_album tap's intent is handed to ShortcutActivity, which must then play the
        // album.
        Robolectric.buildActivity(ShortcutActivity.class, tapRecents("play_album", album)).setup();
        idle();
        assertTrue(MusicUtils.isPlaying());
        assertEquals("Beta Song", MusicUtils.getTrackName());
    }
}
