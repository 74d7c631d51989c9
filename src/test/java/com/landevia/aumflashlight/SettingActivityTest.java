/*
 * Opens SettingActivity with the very intent that FlashActivity's settings button started. It then
 * checks that the checkboxes show and store the preferences, that the time popup writes the chosen
 * value and updates its label, and that the rate row opens the store link or its web page.
 */
package com.landevia.aumflashlight;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevia.aumflashlight.data.CONST;
import com.landevia.aumflashlight.data.PREFS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the settings screen as the flashlight screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Shares the same preferences instance that the activities read.
     */
    private final PREFS prefs = PREFS.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void showsAndTogglesTheSwitchesPicksTheTimeAndRates() {
        // Stored before the screens are built, so the vibration box must show it as checked.
        prefs.putBooleanParams(CONST.VIBRATION, true);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        flash.findViewById(R.id.btnSetting).performClick();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(flash).getNextStartedActivity()).setup().get();

        CheckBox vibration = activity.findViewById(R.id.check3);
        CheckBox openApp = activity.findViewById(R.id.imgbtnSwitchOpenApplication);
        assertTrue(vibration.isChecked());
        // Auto-on has never been stored, so it reads false and the box starts unchecked.
        assertFalse(openApp.isChecked());
        openApp.performClick();
        assertTrue(openApp.isChecked());
        // The click writes straight through to AUTO_TURNON_FLASH.
        assertTrue(prefs.getBooleanParams(CONST.AUTO_TURNON_FLASH));

        TextView time = activity.findViewById(R.id.tvSwitchAutoTurnOff);
        // With no time stored, the label shows the one-hour default.
        assertEquals("Turn off after 1 hour", time.getText().toString());
        activity.findViewById(R.id.timer_auto).performClick();
        // The timer row opens a popup; Robolectric hands back the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((LinearLayout) popup.getContentView()).getChildAt(1).performClick();
        // Child 1 is the second entry, which stores "5MINUTES" and updates the label. The popup
        // then dismisses itself.
        assertEquals("5MINUTES", prefs.getStringParams(CONST.TIME_TURN_OFF));
        assertEquals("Turn off after 5 minutes", time.getText().toString());
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.rlItemFive).performClick();
        // With no activity check, the first attempt opens the market link.
        assertEquals(Uri.parse("market://details?id=com.landevia.aumflashlight"),
                shadowOf(activity).getNextStartedActivity().getData());

        // Without a store app the market link can't start, and the web page opens instead.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.landevia.aumflashlight");
        // Only the web intent gets a resolving activity.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // From here on, starting an intent with no resolving activity fails, so the market attempt
        // throws and the screen falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rlItemFive).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
