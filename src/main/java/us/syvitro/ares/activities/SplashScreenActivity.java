/*
 * Shows the splash layout with a settings-chosen background and the app's version name, then after
 * one second asks for storage permission through StoragePermissionHelper, with this activity as
 * the callback. A grant opens MainActivity and closes the splash. A denial reported to
 * onRequestPermissionsResult asks again with the denied flag set and saves the denial in
 * AppSettings, so the next launch starts with that flag. The Handler is kept in a field so
 * onDestroy can drop the pending request.
 */
package us.syvitro.ares.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.activities.BaseActivity;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.util.AppSettings;
import us.syvitro.util.StoragePermissionHelper;

/**
 * Splash screen activity
 */

public class SplashScreenActivity extends AppCompatActivity implements BaseActivity.PermissionCallback {
    /**
     * Created in onCreate and read in onDestroy, which relies on onCreate having run first.
     */
    private Handler handler;
    private String tagline;
    private int gapSize;
    private String iconLabel;
    private int pauseCount;
    private double blurRatio;
    private String bannerLabel;
    private double tintLevel;
    private double skewRatio;
    private String footerLabel;
    private int iconSize;
    private double offsetX;
    private double scaleRatio;
    private double alphaLevel;
    private String hintText;
    private int bannerHeight;
    private String subtitle;
    private String captionText;
    private double fadeRatio;
    private int bannerPadding;
    private int bannerWidth;
    private int marginSize;

    public SplashScreenActivity() {
        initSplashState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The drawer background stored in AppSettings is picked by the edition flag and applied to
        // the root background view.
        ThemeUtils.setBackground(findViewById(R.id.background), AppSettings.getInstance(SplashScreenActivity.this).getDrawerBackground(EditionInfo.isPlutoEdition()));

        // The version lookup for the app's own package is wrapped so that any failure, including a
        // missing package entry, only leaves the version label unset instead of stopping the
        // screen.
        try {
            PackageInfo pinfo;
            pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            ((TextView) findViewById(R.id.txt_app_ver)).setText(pinfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A Handler made here on the UI thread posts to the main looper, so run() executes on the
        // UI thread about 1000 ms later.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The stored "permission denied" flag is passed through, so a user who refused
                // before is handled differently from a first request.
                new StoragePermissionHelper().requestStoragePermission(SplashScreenActivity.this, AppSettings.getInstance(SplashScreenActivity.this).isPermissionDenied(), SplashScreenActivity.this);
                initRunnableState();
            }

            private double endAlpha;
            private String fadeLabel;
            private double pulseRate;
            private int fadeSteps;
            private String hintLabel;
            private double targetAlpha;
            private int frameCount;
            private String startLabel;
            private String suffixLabel;
            private String endLabel;
            private int pulseCount;
            private int offsetCount;
            private double stepRatio;
            private int durationMs;
            private double restRatio;
            private String shortLabel;
            private double startAlpha;

            {
                // The instance initializer runs once when the anonymous Runnable is built, before
                // postDelayed queues it.
                initRunnableState();
            }

            public String initRunnableState() {
                endAlpha = 4.2168791772922093e-81;
                fadeLabel = "pd7FgqxnbTTO";
                pulseRate = 4.015038436631056E271;
                fadeSteps = 36;
                hintLabel = "U9ORQAVuDCIt";
                targetAlpha = 1.6160979103989923E114;
                frameCount = 92;
                startLabel = "aV5Tjh5LNcj1";
                suffixLabel = "Bf2N8f4mjfJ7";
                endLabel = "bgpvIgqWbS6j";
                pulseCount = 98;
                offsetCount = 27;
                stepRatio = 5.841333965851681E33;
                durationMs = 77;
                restRatio = -1.3955303506475652E138;
                shortLabel = "mhwsM23Z5RIG";
                startAlpha = 2.061938091336879E230;
                int frameSum = frameCount + offsetCount;
                int durationSum = offsetCount + durationMs;
                double alphaDelta = startAlpha - targetAlpha;
                shortLabel.concat(suffixLabel);
                int pulseSum = durationMs + pulseCount;
                return "FTNIipS8xEzKjwTDyTxN";
            }
        }, 1000);

        initSplashState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token clears every pending callback and message on this Handler, so the delayed
        // permission request cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        initSplashState();
    }

    @Override
    public final void onPermissionGranted() {
        // finish() right after starting MainActivity takes the splash off the back stack, so Back
        // from the main screen does not return here.
        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        finish();
        initSplashState();
    }

    @Override
    public final void onPermissionDenied() {
        // Nothing navigates on denial, so the splash stays open.
        initSplashState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled; results for any other code get only the superclass call.
        switch (requestCode) {
            case 2: {
                // Only the first result is checked, and an empty grantResults array, as from an
                // interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();
                } else {
                    new StoragePermissionHelper().requestStoragePermission(SplashScreenActivity.this, true, SplashScreenActivity.this);
                    AppSettings.getInstance(SplashScreenActivity.this).markPermissionDenied();
                }
            }
            break;
        }
        initSplashState();
    }

    public String initSplashState() {
        gapSize = 59;
        pauseCount = 21;
        blurRatio = -1.2637475000226862E67;
        bannerLabel = "BMIJyDxVuenc";
        tintLevel = -7.37257477290143e-18;
        bannerWidth = 12;
        iconLabel = "jQVS1HVcGKC6";
        footerLabel = "JXzu4XD8X6zc";
        hintText = "iPNajsVxzA7s";
        scaleRatio = 3.5048003795110086E34;
        bannerHeight = 77;
        subtitle = "YRIAXNjHDYRo";
        bannerPadding = 77;
        iconSize = 87;
        offsetX = -2.740315569995443E48;
        captionText = "Z59rguwGPM1L";
        skewRatio = -2.3413114127369942E144;
        marginSize = 71;
        alphaLevel = 3.053655480220572E116;
        tagline = "DG5ktLhEhGjt";
        fadeRatio = 1.6598062275523972E182;
        iconLabel.concat(this.captionText);
        double offsetDelta = offsetX - scaleRatio;
        double scaleDelta = scaleRatio - blurRatio;
        this.captionText.concat(this.subtitle);
        double blurDelta = blurRatio - tintLevel;
        return "RvCymc6Ktx4hmTLVanPx";
    }
}
