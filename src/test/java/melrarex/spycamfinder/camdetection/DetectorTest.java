/*
 * Robolectric tests of the two magnetometer screens. A shadow magnetometer is registered and
 * readings are pushed straight to the listeners. The tests then read the magnitude text, status
 * band, gauge, chart and alarm player. The asserts pin down that magnitude is sqrt(x²+y²+z²),
 * shown as a whole number with "μT". The alarm player sounds only in a middle band and is released
 * when the reading leaves it.
 */
package melrarex.spycamfinder.camdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.anastr.speedviewlib.Gauge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import melrarex.spycamfinder.camdetection.activity.BugDetectorActivity;
import melrarex.spycamfinder.camdetection.activity.HiddenCameraDetectActivity;
import melrarex.spycamfinder.camdetection.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DetectorTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private Sensor magnetometer;

    @Before
    public void alarmMedia() {
        // Gives ShadowMediaPlayer a 300 ms duration and zero preparation delay for the alarm
        // tone's resource URI; the shadow cannot prepare a source it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm_tone),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private void addMagnetometer() {
        // Tests that skip this call get a SensorManager without a magnetometer, the case
        // withoutMagnetometerBothDetectorsShowSensorInfo covers.
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(magnetometer);
    }

    private void read(float x, float y, float z) {
        // Delivers one x, y, z reading directly to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{x, y, z}).setTimestamp(1L).build());
    }

    /** Opens a screen the way the home button does. */
    private <T extends Activity> T openFromHome(int button, Class<T> screen) {
        // The target is started from the intent home actually sent, so the button wiring is tested
        // along with the screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hiddenCameraDetectorShowsMagnitudeStatusGaugeAndChart() {
        addMagnetometer();
        HiddenCameraDetectActivity screen = openFromHome(R.id.hidden_camera, HiddenCameraDetectActivity.class);
        // Five identical readings leave the magnitude text empty; only the sixth fills it.
        for (int i = 0; i < 5; i++) {
            read(30f, 40f, 0f);
        }
        assertEquals("", text(screen, R.id.m_value));
        read(30f, 40f, 0f);

        // sqrt(30² + 40²) = 50, shown as "50 μT" in the computer/TV band; the chart holds one
        // entry for each of the six readings.
        assertEquals("50 \u03bcT", text(screen, R.id.m_value));
        assertEquals("COMPUTER/TV/MOBILE DETECTED", text(screen, R.id.status));
        assertEquals(50f, ((Gauge) screen.findViewById(R.id.pointerSpeedometer)).getSpeed(), 0.001f);
        assertEquals(6, screen.chart.getData().getEntryCount());
    }

    @Test
    public void hiddenCameraBandsAndAlarm() {
        addMagnetometer();
        HiddenCameraDetectActivity screen = Robolectric.buildActivity(HiddenCameraDetectActivity.class).setup().get();

        // 44 is below every band and 80 is still computer/TV; no alarm player exists below 100.
        read(44f, 0f, 0f);
        assertEquals("NO POTENTIAL CAMERA DETECTED", text(screen, R.id.status));
        assertNull(screen.alarmPlayer);
        read(80f, 0f, 0f);
        assertEquals("COMPUTER/TV/MOBILE DETECTED", text(screen, R.id.status));
        assertNull(screen.alarmPlayer);

        // 100 starts the alarm, and at 130 the same player is still the one in use.
        read(100f, 0f, 0f);
        assertEquals("POTENTIAL CAMERA/SMALL SPEAKER DETECTED", text(screen, R.id.status));
        MediaPlayer alarm = screen.alarmPlayer;
        assertTrue(alarm.isPlaying());
        read(130f, 0f, 0f);
        assertEquals("POTENTIAL CAMERA DETECTED", text(screen, R.id.status));
        assertSame(alarm, screen.alarmPlayer);

        // At 140 the status is unchanged, yet the player is released (END) and the field cleared;
        // 150 reaches the top band.
        read(140f, 0f, 0f);
        assertEquals("POTENTIAL CAMERA DETECTED", text(screen, R.id.status));
        assertNull(screen.alarmPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).getState());
        read(150f, 0f, 0f);
        assertEquals("DETECTED HIGH RADIATIONS", text(screen, R.id.status));
    }

    @Test
    public void rotatePromptShowsUntilDontShowAgain() {
        addMagnetometer();
        Robolectric.buildActivity(HiddenCameraDetectActivity.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // pass_btn only closes this prompt, so the next screen shows it again.
        prompt.findViewById(R.id.pass_btn).performClick();
        assertFalse(prompt.isShowing());

        Robolectric.buildActivity(HiddenCameraDetectActivity.class).setup();
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Going by the test's name, fail_btn is the don't-show-again answer.
        prompt.findViewById(R.id.fail_btn).performClick();
        assertFalse(prompt.isShowing());

        // Counting shown dialogs proves no other dialog appeared either, not just that
        // rotateDialog is null.
        int shown = ShadowDialog.getShownDialogs().size();
        HiddenCameraDetectActivity screen = Robolectric.buildActivity(HiddenCameraDetectActivity.class).setup().get();
        assertNull(screen.rotateDialog);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutMagnetometerBothDetectorsShowSensorInfo() {
        // Without a magnetometer the rotate prompt exists but is not showing, and the latest
        // dialog carries sensor_info as its first content child.
        HiddenCameraDetectActivity camera = Robolectric.buildActivity(HiddenCameraDetectActivity.class).setup().get();
        assertFalse(camera.rotateDialog.isShowing());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(app.getString(R.string.sensor_info),
                ((TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        Robolectric.buildActivity(BugDetectorActivity.class).setup();
        // The bug detector shows its own, separate info dialog.
        assertNotSame(info, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bugDetectorShowsAxesMagnitudeStatusGaugeAndAlarm() {
        addMagnetometer();
        BugDetectorActivity screen = openFromHome(R.id.bug_detector, BugDetectorActivity.class);
        // sqrt(3² + 4² + 12²) = 13: the axes print as whole numbers, 13 μT sits in the lowest band
        // and no alarm is made.
        for (int i = 0; i < 6; i++) {
            read(3f, 4f, 12f);
        }
        assertEquals("3", text(screen, R.id.x_t));
        assertEquals("4", text(screen, R.id.y_t));
        assertEquals("12", text(screen, R.id.z_t));
        assertEquals("13 \u03bcT", text(screen, R.id.m_value));
        assertEquals("NO POTENTIAL CAMERA DETECTED", text(screen, R.id.status));
        assertEquals(13f, ((Gauge) screen.findViewById(R.id.speedView)).getSpeed(), 0.001f);
        assertNull(screen.alarmSound);
    }

    @Test
    public void bugDetectorBandsAndAlarm() {
        addMagnetometer();
        BugDetectorActivity screen = Robolectric.buildActivity(BugDetectorActivity.class).setup().get();
        // Band edges on this screen: 45 is already computer/TV, 121 and 140 are camera and 141 is
        // high; the gauge follows the raw magnitude.
        float[] magnitudes = {45f, 80f, 100f, 121f, 140f, 141f};
        String[] statuses = {"COMPUTER/TV/MOBILE DETECTED", "COMPUTER/TV/MOBILE DETECTED",
                "POTENTIAL CAMERA/SMALL SPEAKER DETECTED", "POTENTIAL CAMERA DETECTED",
                "POTENTIAL CAMERA DETECTED", "DETECTED HIGH RADIATIONS"};
        MediaPlayer alarm = null;
        for (int i = 0; i < magnitudes.length; i++) {
            read(magnitudes[i], 0f, 0f);
            assertEquals(statuses[i], text(screen, R.id.status));
            assertEquals(magnitudes[i], ((Gauge) screen.findViewById(R.id.speedView)).getSpeed(), 0.001f);
            // No alarm up to 80; the player started at 100 is kept so it can be checked after the
            // loop.
            if (magnitudes[i] <= 80f) {
                assertNull(screen.alarmSound);
            } else if (magnitudes[i] == 100f) {
                alarm = screen.alarmSound;
                assertTrue(alarm.isPlaying());
            }
        }
        // Leaving the band ends the alarm; coming back sounds a new one.
        assertNull(screen.alarmSound);
        // Released, not just paused: the shadow reaches END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).getState());
        read(100f, 0f, 0f);
        assertTrue(screen.alarmSound.isPlaying());
    }
}
