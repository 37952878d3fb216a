/*
 * Calls NotificationPanel.notificationCancel() when the user removes the app's task from the
 * recent tasks list.
 */
package com.fennetia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennetia.notification.NotificationPanel;

public class NotificationService extends Service {
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        NotificationPanel.notificationCancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any client that tries to bind.
        return null;
    }
}
