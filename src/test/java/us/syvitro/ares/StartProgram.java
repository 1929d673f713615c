package us.syvitro.ares;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import us.syvitro.TestLibrary;
import us.syvitro.ares.activities.SplashScreenActivity;

/**
 * The program's start (README, "Start the program"): runs the app from its launcher under Robolectric, with the host's
 * part and no more. The host is the media-store stand-in indexing the folder given, the storage permission granted
 * when the app asks, and ShadowMediaPlayer told each file's duration. Prints the texts each screen shows and saves a
 * screenshot of the last one.
 * Arguments: {@code FOLDER [SCREENSHOT.png]}, or {@code --sample FOLDER} to write a few tagged WAV files to try it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestLibrary.TextToast.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--sample")) {
            File dir = new File(args[1]);
            TestLibrary.song(new File(dir, "Harbour Lights"), "01.wav", "Low Tide", "The Buoys", "Harbour Lights", "Folk", 1, null);
            TestLibrary.song(new File(dir, "Harbour Lights"), "02.wav", "Gulls", "The Buoys", "Harbour Lights", "Folk", 2, null);
            TestLibrary.song(new File(dir, "Night Drive"), "01.wav", "Neon", "Mira Vale", "Night Drive", "Synthpop", 1, null);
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
        TestLibrary.mount(new File(System.getProperty("start.folder")));
        try (Cursor songs = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null, null)) {
            while (songs.moveToNext()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.getString(0)),
                        new ShadowMediaPlayer.MediaInfo(songs.getInt(1), 0));
            }
        }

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
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
