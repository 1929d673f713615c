/*
 * Checks MainActivity's navigation drawer and its ad banner. Each test starts with one song in a
 * mounted folder and storage granted. The first test taps drawer rows and checks what each one
 * opens: the FAQ screen, an in-place fragment, the settings and equalizer screens, the paid app's
 * store page and the sleep-timer dialog. The second test checks the banner's unit and size, and
 * that Back first closes the drawer that opens on first start and then leaves the app, since no
 * interstitial has loaded.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import us.syvitro.AppResources;
import us.syvitro.TestLibrary;
import us.syvitro.ares.fragments.PersonalizedFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestLibrary.TextToast.class)
public class DrawerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File music = tmp.newFolder("Music");
        TestLibrary.song(music, "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.mount(music);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the first-start dialog and the drawer work that the activity posted take
        // place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndTheProEntryStaysUnpaid() throws Exception {
        // The drawer fragment's own view is the ListView whose rows are tapped.
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();

        // The first start shows the sister-app prompt, its message as it is.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The prompt's text is checked word for word, including the missing space after the comma.
        assertEquals("Download our New App,Makes File Management a Simple and Beautiful Experience",
                prompt.getContentView().getText().toString());

        // Clears any intents queued so far, so each getNextStartedActivity below returns only what
        // a drawer row started.
        shadowOf(main).clearNextStartedActivities();
        // Row 0 is the drawer's header; the rows follow R.array.drawer_array.
        // The last row is Help: the FAQ page.
        assertEquals(app.getString(R.string.faq), drawer.getAdapter().getItem(13));
        shadowOf(drawer).performItemClick(13);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcludedPathActivity.class.getName(), help.getComponent().getClassName());
        // Help opens ExcludedPathActivity with type 2, not a screen of its own.
        assertEquals(2, help.getIntExtra("type", -1));
        shadowOf(drawer).performItemClick(3);
        // The fragment swap is committed only when the looper runs, so the container is checked
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonalizedFragment.class,
                main.getSupportFragmentManager().findFragmentById(AppResources.ContainerIds.container).getClass());

        shadowOf(drawer).performItemClick(6);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(drawer).performItemClick(7);
        assertEquals(EqualizerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Not paid: the pro entry opens the store page of the paid app.
        shadowOf(drawer).performItemClick(8);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getString(R.string.pro_package_name), store.getDataString());

        shadowOf(drawer).performItemClick(9);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog timer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(timer.isShowing());
        // The dialog is recognised by its title, the sleep_timer string.
        assertEquals(app.getString(R.string.sleep_timer), timer.getTitleView().getText().toString());
    }

    @Test
    public void theLibraryAsksForABannerAndBackLeavesWhenNoInterstitialIsLoaded() {
        AdView banner = (AdView) main.findViewById(R.id.ad);
        // The banner takes its unit from the ad_unit_id resource and has the standard banner size.
        assertEquals(app.getString(R.string.ad_unit_id), banner.getAdUnitId());
        assertEquals(AdSize.BANNER, banner.getAdSize());

        // The drawer opens on the first start; the first Back closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isDrawerOpen());
        main.onBackPressed();
        // The drawer slides shut as the window is drawn.
        TestLibrary.drawFrames(main.getWindow().getDecorView());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // With the drawer shut and no interstitial loaded, the second Back finishes the activity.
        assertTrue(main.isFinishing());
    }
}
