/*
 * Drives the app's launch path under Robolectric. With storage already granted, the splash screen
 * shows the build's version name, starts MainActivity once its looper has run for a second, and
 * finishes itself. MainActivity, started from that intent, then lists the artist of a song written
 * into a temporary folder. Without the grant, the splash screen instead shows a dialog and starts
 * nothing. shownTexts collects the texts a user could see, and StartProgram also uses it to print
 * each screen.
 */
package us.syvitro.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.syvitro.ares.activities.MainActivity;
import us.syvitro.ares.activities.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The JUnit rule makes a new folder for each test and deletes it after that test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void launcherShowsVersionAsksPermissionAndOpensMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The grant must come before setup, because the splash screen checks the permission once
        // its looper has run.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The expected text comes from the package manager, so the test follows whatever
        // versionName the build has.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version,
                ((TextView) splash.get().findViewById(R.id.txt_app_ver)).getText().toString());

        // The permission request runs a second after the screen shows; granted, it opens
        // MainActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivity returns the oldest intent not yet read, or null when nothing was
        // started.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // MainActivity shows the library of the media store.
        File dir = tmp.newFolder("music");
        AudioFolder.writeSong(dir, "dawn.wav", 2000, "First Light", "Some Band", "Dawn");
        // Registration must come before MainActivity is built, because the screen reads the media
        // store while it loads.
        AudioFolder.register(dir);
        // MainActivity is built from the splash screen's own intent, so it gets the extras the
        // splash screen sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets the background library load post its rows to the lists.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shownTexts(main.getWindow().getDecorView()).contains("Some Band"));
    }

    @Test
    public void withoutPermissionTheLauncherAsksAndStays() {
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Nothing is granted in this test, so after the same one-second wait the app asks in a
        // dialog rather than moving on.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * Returns the texts in depth-first order, with a parent's text before its children's texts.
     */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // If a view is hidden, or none of it lies on screen, its whole subtree is skipped, so
        // views scrolled or clipped away are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are skipped, so a blank label adds no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
