/*
 * Checks the equalizer screen and the sleep-timer dialog against a music service connected in
 * setup. The service plays through an EffectsController. The tests read its Equalizer by
 * reflection and check that choosing a preset or pressing arrow keys on a bar reaches the band
 * levels there. The test expects each bar step above 16 to add 100 to the level. The BandEqualizer
 * shadow maps a frequency to the nearest of five band centres, so the screen's frequencies land on
 * real bands. The timer test checks that bad input is rejected, and that a good number sets the
 * timer and reopening the dialog cancels it.
 */
package us.syvitro.ares.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import us.syvitro.TestLibrary;
import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.dialogs.SleepTimerDialog;
import us.syvitro.ares.effects.EffectsController;
import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.ares.service.MusicService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestLibrary.TextToast.class, EffectsScreenTest.BandEqualizer.class})
public class EffectsScreenTest {
    /** Robolectric's equalizer answers no band for a frequency; this one takes the nearest of its five. */
    @Implements(Equalizer.class)
    public static class BandEqualizer extends ShadowEqualizer {
        @Implementation
        protected short getBand(int milliHertz) {
            // Centres in milliHertz, one for each of the five bands.
            int[] centres = {60_000, 230_000, 910_000, 3_600_000, 14_000_000};
            short best = 0;
            // best starts at band 0, so the loop starts at 1, and a strict less-than keeps the
            // lower band on a tie. For 12.5 kHz (12,500,000) the distances are 1,500,000 to band 4
            // and 8,900,000 to band 3, so band 4 is chosen.
            for (short band = 1; band < centres.length; band++) {
                if (Math.abs(centres[band] - milliHertz) < Math.abs(centres[best] - milliHertz)) {
                    best = band;
                }
            }
            return best;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private MusicService service;

    // Runs every task posted to the main looper, including ones from service callbacks.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File music = tmp.newFolder("Music");
        TestLibrary.song(music, "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.mount(music);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The service must be connected before MusicUtils is called, because the next line queues
        // through it.
        service = AudioFolder.connectMusicService(app);
        MusicUtils.enqueue(new long[]{1}, 0, 0);
    }

    /** The equalizer that the service plays through. */
    private Equalizer serviceEqualizer() throws Exception {
        // Reads the private effects field by reflection, so renaming that field breaks these
        // tests.
        Field effects = MusicService.class.getDeclaredField("effects");
        effects.setAccessible(true);
        return ((EffectsController) effects.get(service)).getEqualizer();
    }

    @Test
    public void choosingAPresetSetsTheServiceEqualizer() throws Exception {
        EqualizerDatabase.getInstance(app).savePreset("Loud", 0, 20, 16, 16, 16, 16, 31);
        MusicUtils.setEqualizerEnabled(true); // the equalizer is on
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        Spinner presets = (Spinner) activity.findViewById(R.id.spn_select_preset);
        // Two entries, and index 1 must be the saved "Loud" preset for the levels below to hold.
        assertEquals(2, presets.getAdapter().getCount());
        presets.setSelection(1);
        // The selection reaches the service only when the looper runs.
        idle();
        Equalizer equalizer = serviceEqualizer();
        assertNotNull(equalizer);
        // 130 Hz and 50 Hz both fall nearest band 0, so the later one sets it; 400 is (20 − 16) ×
        // 100, the level of a bar at 20.
        assertEquals(400, equalizer.getBandLevel((short) 0));   // 130 Hz, set after 50 Hz
        // 1500 is (31 − 16) × 100, the level of a bar at 31 on the 12.5 kHz band 4.
        assertEquals(1500, equalizer.getBandLevel((short) 4));  // 12.5 kHz
    }

    @Test
    public void arrowKeysMoveAnEqualizerBarOneStep() throws Exception {
        MusicUtils.setEqualizerEnabled(true); // the equalizer is on
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.equalizer12_5kHz);
        // At progress 16 the band level is 0, as the last assertion checks.
        bar.setProgress(16);
        int step = bar.getKeyProgressIncrement();
        // The bar is turned so that its top is the highest level: up raises it, down lowers it.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(16 + step, bar.getProgress());
        // One step up from 16 gives a level of step × 100.
        assertEquals(step * 100, serviceEqualizer().getBandLevel((short) 4));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(16, bar.getProgress());
        assertEquals(0, serviceEqualizer().getBandLevel((short) 4));
    }

    private MaterialDialog openSleepTimer(AppCompatActivity activity) {
        // The dialog fragment creates its dialog only after the looper runs, so the method idles
        // before it reads the latest dialog.
        new SleepTimerDialog().show(activity.getSupportFragmentManager(), "sleep");
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sleepTimerDialogSetsShowsAndCancelsTheTimer() {
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MaterialDialog dialog = openSleepTimer(activity);
        ((EditText) dialog.findViewById(R.id.time)).setText("abc");
        // "abc" is not a number, so the positive button shows the not_a_number_error toast and
        // sets no timer.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.not_a_number_error), ShadowToast.getTextOfLatestToast());
        assertFalse(MusicUtils.isSleepTimerPending());

        // The dialog stays open for the number to be corrected.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.time)).setText("2");
        // With "2" the timer starts, the dialog closes, and the toast mentions the 2 minutes.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(MusicUtils.isSleepTimerPending());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));

        // Reopened, the dialog tells the minutes left and stops the timer.
        dialog = openSleepTimer(activity);
        // While the timer runs, the reopened dialog's title shows the minutes left, and its
        // positive button cancels the timer.
        assertTrue(dialog.getTitleView().getText().toString().contains("2"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(MusicUtils.isSleepTimerPending());

    }
}
