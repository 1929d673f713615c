/*
 * Robolectric tests for the settings screens and what their choices do to the library and
 * playback. setUp writes two tagged songs into Rock and Jazz folders under a temporary Music
 * folder, mounts it and grants storage permissions, so each test starts with exactly two songs.
 * The static shown and click helpers drive SettingsActivity by idling the main looper, reading the
 * fragment in R.id.container and firing a preference's click listener directly;
 * PlaybackSettingsTest reuses them. Tests then check the result through AppSettings, MediaQueries,
 * started intents and services, or the views of ExcludedPathActivity and MainActivity.
 */
package us.syvitro.ares.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.preference.PreferenceFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.LauncherTest;
import us.syvitro.ares.activities.ExcludedPathActivity;
import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.activities.SettingsActivity;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.receiver.buttonIntentReceiver;
import us.syvitro.ares.service.HeadphoneService;
import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.ui.ThemeSettingsFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.MediaQueries;

/**
 * Every test runs under Robolectric with TestLibrary.TextToast installed as a shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class SettingsTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so songs written by
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File music;

    /**
     * The library starts with two songs, Alpha in Rock and Beta in Jazz; tests that count song ids
     * count from 2, and tests that add songs mount the folder again afterwards.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        music = tmp.newFolder("Music");
        TestLibrary.song(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(new File(music, "Jazz"), "b.wav", "Beta", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        // Permissions are granted here, before any test builds an activity or service.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Idling the main looper first lets any pending fragment transaction commit, so the fragment
     * returned is the one the last click put in the container, not the one before it.
     */
    public static Fragment shown(SettingsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Calls the preference's listener directly instead of clicking a view; it throws if the shown
     * fragment is not a PreferenceFragment, or if the key is not on the current screen
     * (findPreference then returns null).
     */
    public static void click(SettingsActivity activity, String key) {
        PreferenceFragment list = (PreferenceFragment) shown(activity);
        Preference entry = list.getPreferenceScreen().findPreference(key);
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
    }

    /** Opens the blacklisted songs (type 0) or excluded folders (type 1) screen and lets it load. */
    private ExcludedPathActivity openExcludedScreen(int type) {
        // The "type" extra chooses the list, and setup() takes the activity through create, start
        // and resume before the looper is idled so the list is filled in.
        ExcludedPathActivity screen = Robolectric.buildActivity(ExcludedPathActivity.class,
                new Intent(app, ExcludedPathActivity.class).putExtra("type", type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Pairs each entry key on the root settings list with the fragment class it must show.
        Object[][] screens = {
                {"metadata", MetaDataSettingsFragment.class}, {"audio", AudioFragment.class},
                {"faq", FaqFragment.class}, {"album_art", AlbumArtFragment.class},
                {"theme", ThemeSettingsFragment.class}, {"now_playing", NowPlayingSettingsFragment.class},
                {"general", GeneralSettingsFragment.class}, {"headset_bluetooth", HeadsetSettingsFragment.class},
                {"display", DisplayFragment.class}, {"about", AboutFragment.class},
                {"remote", RemoteSettingsFragment.class}};
        for (Object[] screen : screens) {
            click(activity, (String) screen[0]);
            assertEquals(screen[1], shown(activity).getClass());
            // Popping returns to the root list; without it the next key would be looked up on the
            // child screen and not be found.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        // "excluded" starts an activity instead of replacing the fragment, and it asks for type 1,
        // the folder list.
        click(activity, "excluded");
        Intent excluded = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExcludedPathActivity.class.getName(), excluded.getComponent().getClassName());
        assertEquals(1, excluded.getIntExtra("type", -1));
    }

    @Test
    public void headsetButtonsAreIgnoredWhenTheSettingIsOff() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, "headset_bluetooth");
        CheckBoxPreference obey = (CheckBoxPreference) ((PreferenceFragment) shown(activity))
                .getPreferenceScreen().findPreference("obey_headset");
        // setChecked stores the new value in the preferences, so the receiver below sees the
        // setting as off.
        obey.setChecked(false);
        new buttonIntentReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        // With the setting off, the media-next key down starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anExcludedFolderIsListedAndLeftOutOfTheLibrary() {
        assertEquals(2, MediaQueries.getAllSongIds(app).length);
        String rock = new File(music, "Rock").getAbsolutePath();
        // Excluding Rock drops Alpha, so the count goes from 2 to 1.
        AppSettings.excludeFolder(rock, app);
        assertEquals(1, MediaQueries.getAllSongIds(app).length);

        ExcludedPathActivity screen = openExcludedScreen(1);
        assertTrue(LauncherTest.shownTexts(screen.getWindow().getDecorView()).contains(rock));
    }

    @Test
    public void removingAnExcludedFolderKeepsAnotherWhosePathEndsLikeIt() throws Exception {
        String rock = new File(music, "Rock").getAbsolutePath();
        // Builds Music/Old followed by the whole absolute Rock path, so this folder's path ends
        // with the Rock path, e.g. /t/Music/Old/t/Music/Rock against /t/Music/Rock.
        File nested = new File(new File(music, "Old"), rock);
        TestLibrary.song(nested, "c.wav", "Gamma", "Cleo", "Third", "Rock", 1, null);
        TestLibrary.mount(music);
        AppSettings.excludeFolder(nested.getAbsolutePath(), app);
        AppSettings.excludeFolder(rock, app);

        ExcludedPathActivity screen = openExcludedScreen(1);
        ViewGroup rows = screen.findViewById(R.id.recycler_view);
        // Only a row whose text equals the Rock path exactly is closed; the nested row, whose text
        // merely ends the same way, must stay.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rock.equals(((TextView) rows.getChildAt(i).findViewById(R.id.path)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.img_close).performClick();
            }
        }
        // Only the nested folder is left in the excluded list.
        assertEquals("[" + nested.getAbsolutePath() + "]", AppSettings.getExcludedList(app).toString());
        // Alpha and Beta count again, while Gamma in the nested folder stays out: 2 of 3 songs.
        assertEquals(2, MediaQueries.getAllSongIds(app).length);
    }

    @Test
    public void aScreenThatTakesNoPermissionResultsSaysSoInTheErrorLog() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // The first entry logged under the tag "permission" while the settings activity is built
        // must be at error level.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("permission").get(0).type);
    }

    @Test
    public void aSongOrFolderWithACommaInItsNameIsIgnoredOrExcludedWhole() throws Exception {
        // Both the folder and the file name hold a comma, so storing either one in a list must not
        // split it into two entries.
        File folk = new File(music, "Folk, Pop");
        TestLibrary.song(folk, "c, live.wav", "Gamma", "Cleo", "Third", "Folk", 1, null);
        TestLibrary.mount(music);
        SongEntry gamma = MediaQueries.getSongsByTitlePrefix(app, "Gamma").get(0);
        // Ignores Gamma through a throwaway activity; the ignore list then holds its file path,
        // which carries commas from both the folder and the file name.
        AppSettings.ignoreItem(gamma, Robolectric.buildActivity(Activity.class).setup().get(), false);

        ExcludedPathActivity screen = openExcludedScreen(0);
        ViewGroup rows = screen.findViewById(R.id.recycler_view);
        // Exactly one row means the comma did not split the path into several entries.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.img_close).performClick();
        // Removing the only ignored song leaves the stored ignore string empty and brings the
        // count back to all three songs.
        assertEquals("", AppSettings.getIgnoreAllString(app));
        assertEquals(3, MediaQueries.getAllSongIds(app).length);

        // Excluding the comma folder as a whole drops just Gamma: 3 becomes 2.
        AppSettings.excludeFolder(folk.getAbsolutePath(), app);
        assertEquals(2, MediaQueries.getAllSongIds(app).length);
    }

    @Test
    public void startingOnPlugWaitsForAPlugWhenAHeadsetIsAlreadyIn() {
        // Sent sticky before the activity exists, so a headset already counts as plugged in when
        // the setting is ticked.
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1);
        app.sendStickyBroadcast(plug);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, "headset_bluetooth");
        // tick only stores the choice; the click that follows runs the listener, which starts
        // HeadphoneService.
        tick(activity, "start_on_connect");
        click(activity, "start_on_connect");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeadphoneService.class.getName(), started.getComponent().getClassName());

        // Creates the service from the very intent the settings screen started.
        Robolectric.buildService(HeadphoneService.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();
        // Although the sticky broadcast says a headset is in, creating the service must not start
        // playback.
        assertNull(shadowOf(app).getNextStartedService());
        app.sendBroadcast(plug);
        shadowOf(Looper.getMainLooper()).idle();
        // Only a plug arriving after the service started asks MusicService to play.
        assertEquals("MusicService.PLAY", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void sleepTimerAndUnknownArtistEntriesChangeThePlayerMenuAndTheArtists() throws Exception {
        // Gamma has no artist, album or genre tags, so the library gains a song with an unknown
        // artist.
        TestLibrary.song(music, "c.wav", "Gamma", null, null, null, 1, null);
        TestLibrary.mount(music);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, "display");
        // Unknown Artist comes first in the artist list, ahead of Ann and Bob.
        assertEquals(Arrays.asList("Unknown Artist", "Ann", "Bob"), artists());
        tick(settings, "hide_unknown_artist");
        assertEquals(Arrays.asList("Ann", "Bob"), artists());
        // Back to the root list so the "now_playing" key can be found.
        settings.getSupportFragmentManager().popBackStackImmediate();
        click(settings, "now_playing");
        tick(settings, "show_sleep_timer");

        AudioFolder.connectMusicService(app);
        // Queues ids 1, 2 and 3, starting at the first, so the player has a current song when
        // MainActivity opens.
        MusicUtils.enqueue(new long[]{1, 2, 3}, 0, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLibrary.idle();
        // Clicking drag1 and drawing frames comes before the options button, whose click then
        // opens the popup.
        main.onClick(main.findViewById(R.id.drag1));
        TestLibrary.drawFrames(main.getWindow().getDecorView());
        main.onClick(main.findViewById(R.id.playoption));
        shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] roots = windows.getViewRootNames();
        // The popup window is the newest root view, so it is the last of the registered root
        // names.
        View popup = windows.getRootView(roots[roots.length - 1]);
        assertTrue(LauncherTest.shownTexts(popup).contains(app.getString(R.string.sleep_timer)));
    }

    /**
     * Sets the box on the screen shown now without running its click listener; the stored value is
     * what later code reads.
     */
    private static void tick(SettingsActivity activity, String key) {
        ((CheckBoxPreference) ((PreferenceFragment) shown(activity)).getPreferenceScreen().findPreference(key))
                .setChecked(true);
    }

    /**
     * Collects artist names in the order MediaQueries returns them, so the test's assertions also
     * check that order.
     */
    private List<String> artists() {
        List<String> names = new ArrayList<>();
        for (MediaEntry artist : MediaQueries.getArtists(app)) {
            names.add(artist.getArtist());
        }
        return names;
    }
}
