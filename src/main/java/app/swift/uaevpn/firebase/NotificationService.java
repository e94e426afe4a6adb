/*
 * Posts one app-name notification under the fixed id NOTIFICATION_ID, with text saying connected
 * or disconnected. Both public methods go through post, so each call replaces the previous
 * notification instead of adding another. On Android O and later a notification needs a channel,
 * so post registers CHANNEL_ID at low importance first; creating a channel that already exists
 * does not add a second one.
 */
package app.swift.uaevpn.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.swift.uaevpn.R;

// Posts and updates the app's connection notification
public class NotificationService {
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "connection";

    public static void startConnect(Context context) {
        post(context, R.string.connected);
    }

    public static void startDisconnect(Context context) {
        post(context, R.string.disconnected);
    }

    private static void post(Context context, int textId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_auto)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textId))
                .setOnlyAlertOnce(true)
                .build());
    }
}
