/*
 * Drives FlashActivity through Robolectric and checks the torch by the flash mode the camera
 * reports, together with the toggle and the started intents. FlashlightApp keeps its camera and
 * flag in static fields, so each test ends by turning the torch off, which keeps it from staying
 * on into the next test.
 */
package com.landevia.aumflashlight;

import android.hardware.Camera;
import android.os.Looper;
import android.widget.ToggleButton;

import com.landevia.aumflashlight.data.CONST;
import com.landevia.aumflashlight.data.PREFS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the flashlight screen. The torch's state is read back from the shadow camera. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    /**
     * JUnit builds a new test object per test, so this binds to that test's application.
     */
    private final PREFS prefs = PREFS.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Opens a camera only to read its parameters. The checks rely on it reporting the mode
     * FlashlightApp last set.
     */
    static String flashMode() {
        return Camera.open().getParameters().getFlashMode();
    }

    @After
    public void turnOff() {
        FlashlightApp.turnOffFlash();
    }

    @Test
    public void switchTurnsTheTorchOnAndOffAndSettingsOpen() {
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ToggleButton toggle = activity.findViewById(R.id.btnSwitch);

        toggle.performClick();
        // The first tap turns the torch on and checks the toggle. The second tap turns it off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertEquals(false, toggle.isChecked());

        activity.findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores auto-on with a five-minute auto-off, which gives a delay of 300000 ms.
     */
    @Test
    public void autoOnThenAutoOffAfterTheStoredTime() {
        prefs.putBooleanParams(CONST.AUTO_TURNON_FLASH, true);
        prefs.putBooleanParams(CONST.AUTO_TURN_OFF_TIME, true);
        prefs.putStringParams(CONST.TIME_TURN_OFF, "5MINUTES");
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        // One second short of the delay, the timer has not fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusSeconds(1));
        assertTrue(FlashlightApp.isFlashOn());
        // The last second runs the timer, which turns the torch off and unchecks the toggle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertEquals(false, ((ToggleButton) activity.findViewById(R.id.btnSwitch)).isChecked());
    }

    @Test
    public void leavingTurnsTheTorchOffUnlessBackModeKeepsItOn() {
        prefs.putBooleanParams(CONST.AUTO_TURNON_FLASH, true);
        prefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, true);
        Robolectric.buildActivity(FlashActivity.class).setup().destroy();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        prefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, false);
        ActivityController<FlashActivity> screen = Robolectric.buildActivity(FlashActivity.class).setup();
        // Checked because the torch was still on from the first screen, and auto-on reuses the
        // open camera.
        assertTrue(((ToggleButton) screen.get().findViewById(R.id.btnSwitch)).isChecked());
        screen.destroy();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }
}
