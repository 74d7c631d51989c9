package com.landevia.aumflashlight.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages and hands their data to MessageHandler.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            MessageHandler.getInstance().handleGoogleCloudMessage(remoteMessage.getData());
        } catch (Exception e) {
            // An empty data map throws; such a message posts nothing.
            Log.e(TAG, "message with no data", e);
        }
    }
}
