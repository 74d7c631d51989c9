/*
 * Turns an incoming data-message map into a custom system notification. handleGoogleCloudMessage
 * clears the singleton's message and notificationImage fields and copies the "message" and
 * "imageLink" entries into them. It downloads the image when a link is present, then calls
 * configureNotification. That method builds a RemoteViews layout showing the app name, the text
 * and the bitmap, and makes taps on the title or text open wppMainActivity1 with both values as
 * extras. Because the fields live on the shared instance, each call must start with the reset.
 */
package com.landevia.aumflashlight.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.landevia.aumflashlight.FlashlightApp;
import com.landevia.aumflashlight.R;
import com.landevia.aumflashlight.wppMainActivity1;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MessageHandler {
    private static final String TAG = "MyFirebaseMsgService";
    private static MessageHandler instance;
    public static int NOTIFICATION_ID = 1;
    PendingIntent contentIntent = null;

    private String message = "";
    private String notificationImage = "";

    private MessageHandler() {

    }

    /**
     * Created on first call; every later call returns that same object, so the fields below are
     * shared by all callers.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    private void resetAllValues() {
        message = "";
        notificationImage = "";
    }

    /**
     * Fetches and decodes the image on the calling thread; any failure, from a bad URL to a
     * refused connection, is printed and yields null, and BitmapFactory also returns null for data
     * it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void configureNotification(Bitmap image) {
        Intent intent = new Intent(FlashlightApp.getmContext(), wppMainActivity1.class);
        intent.putExtra("message", message);
        intent.putExtra("imageLink", notificationImage);

        contentIntent = PendingIntent.getActivity(FlashlightApp.getmContext(), NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Context context = FlashlightApp.getmContext();

        try {
            // These flags are set after contentIntent was made, so only pendingSwitchIntent below
            // carries them.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so a tap
            // delivers this message's extras rather than an older one's.
            PendingIntent pendingSwitchIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.logo)
                    .setContent(contentView);



            contentView.setTextViewText(R.id.txt_title, context.getString(R.string.app_name));
            contentView.setTextViewText(R.id.txt_msg, message);
            contentView.setBitmap(R.id.icon,"setImageBitmap",image);
            contentView.setOnClickPendingIntent(R.id.txt_title, pendingSwitchIntent);
            contentView.setOnClickPendingIntent(R.id.txt_msg, pendingSwitchIntent);
            // The fixed id 1111 makes each new notification replace the one already shown instead
            // of adding another.
            notificationManager.notify(1111, notificationBuilder.build());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleGoogleCloudMessage(Map<String, String> data) throws Exception {
        resetAllValues();
        // An empty map shows nothing and throws a bare Exception, which the caller has to handle.
        if(data.size() > 0) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                Log.d("message data", entry.getKey() + "  " + entry.getValue());
            // set model values
                switch(entry.getKey()) {
                    case "message": {
                        message = entry.getValue();
                        break;
                    }
                    case "imageLink": {
                        notificationImage = entry.getValue();
                        break;
                    }
                }
            }

                Bitmap image = null;
                // When the download fails the image stays null and the notification is still
                // posted.
                if (!notificationImage.isEmpty()) {
                    image = getBitmapfromUrl(notificationImage);
                }
                configureNotification(image);
        } else {
            throw new Exception();
        }
    }
}
