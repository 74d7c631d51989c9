/*
 * Launches wppMainActivity1 with and without the camera permission. With the permission, it starts
 * FlashActivity with the launch extras and finishes. Without it, it asks for the permission and
 * stays open.
 */
package com.landevia.aumflashlight;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher activity asks for the camera, then hands over to the flashlight screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grantedCameraOpensFlashScreenWithTheLaunchExtras() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The "message" extra is checked below, to show the launch intent's extras are passed on.
        Intent launch = new Intent(app, wppMainActivity1.class).putExtra("message", "hi");
        wppMainActivity1 activity = Robolectric.buildActivity(wppMainActivity1.class, launch).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hi", started.getStringExtra("message"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingCameraIsAskedForAndAFinalDenialShowsTheToast() {
        wppMainActivity1 activity = Robolectric.buildActivity(wppMainActivity1.class).setup().get();

        // Without a grant, the permission asked for is exactly the camera and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());

        // Delivers a denial directly, as the system dialog would after a refusal.
        activity.onRequestPermissionsResult(wppMainActivity1.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows the per_requirer text and leaves the activity open, so the user can still
        // act on it.
        assertEquals(app.getString(R.string.per_requirer), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
