/*
 * Robolectric tests of how MusicService carries out the playback settings. setUp adds an
 * accelerometer to the shadow sensor manager, builds a song library and its bound service through
 * AudioFolder.library, and enqueues every song from position 0, so each test starts with the first
 * song playing. set and slide store a value in the default preferences and push the same value to
 * the service through MusicUtils. accelerate feeds sensor events to the registered listeners, and
 * broadcast sends an intent and idles the main looper so receivers run. Tests then check pause,
 * skip, resume and volume after sensor, phone-call, headset and Bluetooth events.
 */
package us.syvitro.ares.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.support.v4.preference.PreferenceFragment;
import android.telephony.TelephonyManager;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

import us.syvitro.ares.AudioFolder;
import us.syvitro.ares.activities.SettingsActivity;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.preferences.SettingsTest;
import us.syvitro.util.MediaQueries;

/** The playback settings the user ticks, as the bound music service carries them out. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private MusicService service;
    private Sensor accelerometer;
    private long[] songs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the next line builds the library and service.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        service = AudioFolder.library(tmp.newFolder("Music"));
        // The shake test needs at least two songs, since it expects a skip to songs[1].
        songs = MediaQueries.getAllSongIds(app);
        MusicUtils.enqueue(songs, 0, 0);
    }

    /** Saves a setting as its screen does and pushes it to the service as PlayQueueActivity does. */
    private void set(String key, boolean on) {
        // commit() writes the value at once, so the preferences and the service agree before the
        // test goes on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, on).commit();
        MusicUtils.setSettingBoolean(key, on);
    }

    private void slide(String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat(key, value).commit();
        MusicUtils.setSettingFloat(key, value);
    }

    private void accelerate(float x, float y, float z) {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Threshold 12, with pushes of 10 and 14 above gravity on the z axis, one on each side of it.
     */
    @Test
    public void aShakeStrongerThanTheThresholdSkips() {
        set("shake", true);
        slide("shake_threshold", 12);
        accelerate(0, 0, SensorManager.GRAVITY_EARTH + 10);
        assertEquals(songs[0], MusicUtils.getCurrentSongId());
        // The stronger push skips from the first song to the second.
        accelerate(0, 0, SensorManager.GRAVITY_EARTH + 14);
        assertEquals(songs[1], MusicUtils.getCurrentSongId());
        set("shake", false);
        // With shake off, the same strong push, 2 s later, leaves the song alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        accelerate(0, 0, SensorManager.GRAVITY_EARTH + 14);
        assertEquals(songs[1], MusicUtils.getCurrentSongId());
    }

    @Test
    public void faceDownPausesAtTheDefaultThresholdAndATiltDoesNot() {
        set("flip_to_pause", true);
        // A tilt with gravity split between y and z is not face down and keeps playing.
        accelerate(0, 8.4f, -5);
        assertTrue(MusicUtils.isPlaying());
        // Full gravity on negative z, the phone lying face down, pauses under the default
        // threshold.
        accelerate(0, 0, -SensorManager.GRAVITY_EARTH);
        assertFalse(MusicUtils.isPlaying());
        // Resumes by hand so the next check starts from playing.
        MusicUtils.togglePlayback();
        set("flip_to_pause", false);
        accelerate(0, 0, -SensorManager.GRAVITY_EARTH);
        assertTrue(MusicUtils.isPlaying());
    }

    @Test
    public void aCallPausesAndItsEndResumesAsSet() {
        // Uses the service's own telephony manager, whose call state the service is expected to
        // watch.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE));
        // By default a ringing call pauses and the return to idle resumes.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MusicUtils.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MusicUtils.isPlaying());
        set("resume_after_phone_call", false);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.togglePlayback();
        set("pause_on_phone_call", false);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(MusicUtils.isPlaying());
    }

    @Test
    public void aHeadsetPluggedAfterTheUnplugResumesAtItsVolume() {
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1);
        // A 0.4 fraction of the maximum music volume; with a maximum of 15, round(6.0) gives 6.
        slide("headset_connect_volume", 0.4f);
        broadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertFalse(MusicUtils.isPlaying());
        broadcast(plug);
        assertTrue(MusicUtils.isPlaying());
        assertEquals(Math.round(0.4f * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        set("resume_on_connect", false);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        broadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        broadcast(plug);
        assertFalse(MusicUtils.isPlaying());
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aBluetoothDisconnectPausesUnlessUntickedOnTheHeadsetScreen() {
        // By default a Bluetooth disconnect pauses, and the box on the headset screen starts out
        // checked.
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.togglePlayback();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsTest.click(activity, "headset_bluetooth");
        CheckBoxPreference box = (CheckBoxPreference) ((PreferenceFragment) SettingsTest.shown(activity))
                .getPreferenceScreen().findPreference("pause_on_bluetooth_disconnect");
        assertTrue(box.isChecked());
        // This setting opens a dialog instead of a checkbox, and the test checks its title.
        SettingsTest.click(activity, "headset_connect_volume");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Volume on connect", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText());
        // setChecked only changes the stored value; the next line pushes it so the service stops
        // pausing on a disconnect.
        box.setChecked(false);
        MusicUtils.setSettingBoolean(box.getKey(), false);   // as PlayQueueActivity pushes it
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        assertTrue(MusicUtils.isPlaying());
    }
}
