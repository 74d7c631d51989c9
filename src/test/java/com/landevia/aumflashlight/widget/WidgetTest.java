/*
 * Places the real widget with Robolectric's AppWidgetManager and taps its image twice. The first
 * tap turns the torch on and sets the flag that keeps it on after the screens close. The second
 * tap turns it off and clears the flag. The torch is turned off after the test because
 * FlashlightApp's state is static.
 */
package com.landevia.aumflashlight.widget;

import android.appwidget.AppWidgetManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.landevia.aumflashlight.FlashlightApp;
import com.landevia.aumflashlight.R;
import com.landevia.aumflashlight.data.CONST;
import com.landevia.aumflashlight.data.PREFS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a tap on the placed widget toggles the torch. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @After
    public void turnOff() {
        FlashlightApp.turnOffFlash();
    }

    @Test
    public void tapsToggleTheTorchAndItsKeepOnFlag() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(FlashlightWidgetProvider.class, R.layout.widget_layout);
        // Reads the image from the RemoteViews the provider set for this widget id, so the tap
        // uses the widget's real click setup.
        View image = shadowOf(manager).getViewFor(id).findViewById(R.id.flashlight_widget_imageview);
        PREFS prefs = PREFS.getInstance(RuntimeEnvironment.getApplication());

        image.performClick();
        // Runs whatever the tap queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
        // The flag set by a widget turn-on is what makes FlashActivity leave the torch on when it
        // is destroyed.
        assertTrue(prefs.getBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH));

        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FlashlightApp.isFlashOn());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open().getParameters().getFlashMode());
        assertFalse(prefs.getBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH));
    }
}
