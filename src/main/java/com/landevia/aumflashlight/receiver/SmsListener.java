/*
 * Starts LedAlertService on every broadcast it receives, without checking the intent's action or
 * extras; the blinking and the camera handling happen in that service.
 */
package com.landevia.aumflashlight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landevia.aumflashlight.data.PREFS;

public class SmsListener extends BroadcastReceiver{
    private PREFS prefs;
    @Override
    public void onReceive(final Context context, Intent intent) {
        startLedAlertService(context);
    }

    private void startLedAlertService(Context context) {
        Intent myIntent = new Intent(context, LedAlertService.class);
        context.startService(myIntent);
    }
}
