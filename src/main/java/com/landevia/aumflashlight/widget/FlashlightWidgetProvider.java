/*
 * Runs when widgets are updated. It makes a tap on the widget's image send a "COM_FLASHLIGHT"
 * broadcast carrying the widget ids to FlashlightWidgetReceiver. It keeps the stored widget-flash
 * flag true only while the flash is on and was started from the widget, and pushes the layout to
 * every id.
 */
package com.landevia.aumflashlight.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.landevia.aumflashlight.FlashlightApp;
import com.landevia.aumflashlight.R;
import com.landevia.aumflashlight.data.CONST;
import com.landevia.aumflashlight.data.PREFS;

public class FlashlightWidgetProvider extends AppWidgetProvider {
    private String TAG = "FlashlightWidgetProvider";
    private PREFS mPrefs;

    @Override
    public void onUpdate(Context mContext, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // init PREFS
        mPrefs = PREFS.getInstance(mContext);

        // intent broadcast to the widget receiver on click
        Intent showFlashlightWidgetReceiver = new Intent(mContext, FlashlightWidgetReceiver.class);
        showFlashlightWidgetReceiver.setAction("COM_FLASHLIGHT");
        showFlashlightWidgetReceiver.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                appWidgetIds);

        PendingIntent pendingIntentWidget =
                PendingIntent.getBroadcast(mContext, 0, showFlashlightWidgetReceiver, 0);
        RemoteViews remoteViews =
                new RemoteViews(mContext.getPackageName(), R.layout.widget_layout);
        remoteViews.setOnClickPendingIntent(R.id.flashlight_widget_imageview,
                pendingIntentWidget);
        // For example, flash on and flag true keeps true; flash off with flag true, or flash on
        // with flag false, both store false.
        if (FlashlightApp.isFlashOn() && mPrefs.getBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH)) {
            // still keep flash from widget (if widget was used to turn on flash)
            mPrefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, true);
        } else {
            mPrefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, false);
        }
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }


}
