package us.syvitro.ares;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.syvitro.TestLibrary;
import us.syvitro.ares.activities.SplashScreenActivity;

/**
 * The program's start (README, "Start the program"): runs the app from its launcher under Robolectric, with the host's
 * part and no more (AudioFolder): the media-store stand-in indexing the folder given, ShadowMediaPlayer told each
 * file's duration, the music service run for the screens' bindService, and the storage permission granted when the app
 * asks. Prints the texts each screen shows and saves a screenshot of the last one.
 * Arguments: {@code FOLDER [SCREENSHOT.png]}, or {@code --sample FOLDER} to write a few tagged WAV files to try it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");

    public static void main(String[] args) throws Exception {
        TAGGER_LOG.setLevel(Level.OFF);
        if (args.length == 2 && args[0].equals("--sample")) {
            File dir = new File(args[1]);
            new File(dir, "Harbour Lights").mkdirs();
            new File(dir, "Night Drive").mkdirs();
            AudioFolder.writeSong(new File(dir, "Harbour Lights"), "01.wav", 3000, "Low Tide", "The Buoys", "Harbour Lights");
            AudioFolder.writeSong(new File(dir, "Harbour Lights"), "02.wav", 4000, "Gulls", "The Buoys", "Harbour Lights");
            AudioFolder.writeSong(new File(dir, "Night Drive"), "01.wav", 5000, "Neon", "Mira Vale", "Night Drive");
            System.out.println("Wrote 3 songs to " + dir.getAbsolutePath());
            return;
        }
        if (args.length < 1 || args.length > 2 || !new File(args[0]).isDirectory()) {
            System.err.println("usage: StartProgram FOLDER [SCREENSHOT.png] | --sample FOLDER");
            System.exit(2);
        }
        System.setProperty("start.folder", new File(args[0]).getAbsolutePath());
        System.setProperty("start.screenshot", new File(args.length > 1 ? args[1] : "screen.png").getAbsolutePath());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartProgram.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioFolder.register(new File(System.getProperty("start.folder")));
        AudioFolder.runMusicService(app);

        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        print(screen);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The app asks for storage in a dialog; its grant button makes the system request, which the host grants.
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask instanceof MaterialDialog && ask.isShowing()) {
            System.out.println("Dialog: " + ((MaterialDialog) ask).getContentView().getText());
            ((MaterialDialog) ask).getActionButton(DialogAction.POSITIVE).performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null) {
            System.out.println("Granted: " + Arrays.toString(request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The library loads in the background and reaches the lists through the main looper.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            print(screen);
        }

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.screenshot"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : LauncherTest.shownTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
