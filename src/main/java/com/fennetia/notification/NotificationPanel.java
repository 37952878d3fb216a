/*
 * Constructing a panel posts the notification at once, and notificationCancel removes it later
 * without needing an instance. Every post uses the same id, so a new title replaces the
 * notification already shown instead of adding a second one.
 */
package com.fennetia.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fennetia.R;

/**
 * The ongoing "now playing" notification of the radio and songs. One is shown at a time.
 */
public class NotificationPanel {

    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Static, so that notificationCancel can reach it. It stays null until the first panel is
     * built, which is why cancel checks it.
     */
    private static NotificationManager notificationManager;

    public NotificationPanel(Context context, String title) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating an existing channel again leaves it as
        // it is, so each construction may do so. Low importance posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.bhakti_radio), NotificationManager.IMPORTANCE_LOW));
        }
        // An ongoing notification cannot be swiped away by the user; only cancel removes it.
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.app_name))
                .setOngoing(true)
                .build());
    }

    public static void notificationCancel() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
