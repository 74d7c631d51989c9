/*
 * Delivers push messages to MyFirebaseMessagingService and checks the resulting notification. A
 * message with an image link makes the service fetch the image from a local HTTP server and post
 * one notification, id 1111, with title, text and icon. An empty message posts nothing.
 */
package com.landevia.aumflashlight.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.landevia.aumflashlight.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a push message becomes the app's notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Takes alternating keys and values, so an odd count throws on the last key.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void messageWithImagePostsOneNotification() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG gives the service a valid image to decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger fetched = new AtomicInteger();
        // Binding to port 0 lets the system choose a free port, which the link then reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            // Counts requests, so the test can prove the image was fetched exactly once.
            fetched.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        try {
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            // The call returns only after the fetch, so the server can stop right after it.
            service.onMessageReceived(message("message", "Battery saver tips",
                    "imageLink", "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png"));
        } finally {
            // Stopped in finally, so a failing call does not leave the port bound.
            server.stop(0);
        }

        assertEquals(1, fetched.get());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The notification is looked up by id 1111, and its RemoteViews are inflated to read the
        // views.
        Notification notification = shadowOf(manager).getNotification(1111);
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.app_name), ((TextView) content.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Battery saver tips", ((TextView) content.findViewById(R.id.txt_msg)).getText().toString());
        // A non-null drawable shows that the downloaded image reached the icon.
        assertNotNull(((ImageView) content.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void emptyMessagePostsNothing() {
        // The data map is empty. The exception this throws is caught and logged, so nothing
        // reaches the notification manager.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
