/*
 * Puts a Service into the foreground with a silent, ongoing notification on Android O and later,
 * and does nothing on older versions. It first registers a channel whose id is the package name,
 * then builds the notification on that channel.
 */
package com.liulishuo.filedownloader.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

public class NotificationUtils {

    public static void startForegroundServiceNotification(Service service) {
        // Notification channels exist only from Android O, so on older versions the method returns
        // without calling startForeground at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String packageName = service.getPackageName();
        String channelName = "My Background Service";
        // The package name serves as the channel id and must match the id passed to the builder
        // below. IMPORTANCE_NONE keeps the channel from making sound or showing a heads-up alert.
        NotificationChannel chan = new NotificationChannel(packageName, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        final NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // If no notification manager is available, the service is left out of the foreground.
        if (manager == null) {
            return ;
        }
        manager.createNotificationChannel(chan);
        Notification.Builder notificationBuilder = new Notification.Builder(service, packageName);
        Notification notification = notificationBuilder.setOngoing(true)
                .setContentTitle("App is running in background")
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();

        // startForeground requires a non-zero notification id, so the fixed id 1 satisfies that
        // rule.
        service.startForeground(1, notification);
    }
}
