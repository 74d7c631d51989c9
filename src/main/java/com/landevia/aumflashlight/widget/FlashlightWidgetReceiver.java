package com.landevia.aumflashlight.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landevia.aumflashlight.FlashlightApp;
import com.landevia.aumflashlight.data.CONST;
import com.landevia.aumflashlight.data.PREFS;

/**
 * Toggles the torch on a widget tap. A torch turned on here is marked, so that the app's screens
 * leave it on.
 */
public class FlashlightWidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"COM_FLASHLIGHT".equals(intent.getAction())) {
            return;
        }
        PREFS prefs = PREFS.getInstance(context);
        if (FlashlightApp.isFlashOn()) {
            FlashlightApp.turnOffFlash();
            prefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, false);
        } else {
            FlashlightApp.turnOnFlash();
            prefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, true);
        }
    }
}
