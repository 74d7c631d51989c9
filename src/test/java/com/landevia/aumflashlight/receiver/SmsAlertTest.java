/*
 * Checks the SMS alert path: the broadcast starts LedAlertService, which alternates the flash for
 * about two seconds, ends with it off, stops itself and releases the camera. Two camera shadows
 * replace Camera.open. One allows only a single holder, as a device does. The other always fails,
 * to show that the service and the torch then stay off.
 */
package com.landevia.aumflashlight.receiver;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ToggleButton;

import com.landevia.aumflashlight.FlashActivity;
import com.landevia.aumflashlight.FlashlightApp;
import com.landevia.aumflashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: an incoming SMS blinks the flash for about two seconds. */
@RunWith(RobolectricTestRunner.class)
public class SmsAlertTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A camera that is busy or missing. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Every open fails, as FlashlightApp's catch expects for a busy or missing camera.
            throw new RuntimeException("camera busy");
        }
    }

    /** A camera that one user at a time may hold, as on a device. */
    @Implements(Camera.class)
    public static class ShadowExclusiveCamera extends ShadowCamera {
        /**
         * Static, so it outlives a test; the test using it clears it first.
         */
        static Camera held;

        @Implementation
        protected static Camera open() {
            if (held != null) {
                // A second open while held fails, so a later torch turn-on succeeds only if the
                // service released the camera.
                throw new RuntimeException("camera in use");
            }
            return held = ShadowCamera.open();
        }

        @Implementation
        protected void release() {
            // Cleared before the real release, so the camera can be opened again.
            held = null;
            super.release();
        }
    }

    @Test
    @Config(shadows = ShadowExclusiveCamera.class)
    public void smsStartsTheServiceWhichBlinksEndsOffAndFreesTheCamera() {
        ShadowExclusiveCamera.held = null;
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        // Delivers the broadcast, so the receiver can start the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LedAlertService.class.getName(), started.getComponent().getClassName());

        ServiceController<LedAlertService> service =
                Robolectric.buildService(LedAlertService.class, started).create().startCommand(0, 1);
        Camera camera = ShadowExclusiveCamera.held;
        Set<String> modes = new HashSet<>();
        // Seven samples 300 ms apart cover 2.1 s, enough to see both torch and off modes during
        // the blink.
        for (int i = 0; i < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            modes.add(camera.getParameters().getFlashMode());
        }
        assertTrue(modes.contains(Camera.Parameters.FLASH_MODE_TORCH));
        assertTrue(modes.contains(Camera.Parameters.FLASH_MODE_OFF));
        // One more second passes the end of the blink, by which time the flash must be off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // Once the blink is over the service stops and frees the camera for the torch.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Succeeds only if the service released the camera; otherwise the exclusive shadow throws
        // and the flag stays false.
        FlashlightApp.turnOnFlash();
        assertTrue(FlashlightApp.isFlashOn());
        FlashlightApp.turnOffFlash();
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void aCameraThatCannotOpenLeavesTheLightOff() {
        Robolectric.buildService(LedAlertService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // With no camera, the service leaves nothing queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        ToggleButton toggle = Robolectric.buildActivity(FlashActivity.class).setup().get()
                .findViewById(R.id.btnSwitch);
        // turnOnFlash catches the failed open, so the flag and the toggle both stay off.
        toggle.performClick();
        assertFalse(FlashlightApp.isFlashOn());
        assertFalse(toggle.isChecked());
    }
}
