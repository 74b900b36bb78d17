/*
 * Checks whether the app may post notifications, and when it may not, shows a dialog that sends
 * the user toward the app settings. It also promotes a service to the foreground with a
 * notification on Android O and later. The foreground path creates a channel keyed by the package
 * name and builds an ongoing service notification. An optional consumer may adjust that
 * notification before startForeground is called.
 */
package com.vallezo.android.boox.common.utils;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.rx.RxUtils;

import io.reactivex.functions.Consumer;
import app.settings.listener.AppSettingsConsumer;

public class NotificationUtils {

    private static void openAppSettings(Context context, Dialog dialog) throws Exception {
        ActivityUtil.gotoAppSettings(context);
    }

    public static boolean checkNotificationsEnabled(Context context) {
        if (isNotificationsEnabled(context)) {
            return true;
        }

        // Ask the user to enable notifications in the app settings
        Dialog pushTip = DialogUtils.showConfirmDialog(context, null,
                context.getString(R.string.open_app_notification), new AppSettingsConsumer(context));
        // Neither the back key nor a touch outside can dismiss the dialog, so the user has to
        // answer through its buttons.
        DialogUtils.disableDismissByBackKey(pushTip).setCanceledOnTouchOutside(false);

        // The check does not wait for the user: the dialog is only shown, and false is returned
        // before any answer.
        return false;
    }

    public static boolean isNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void startForegroundServiceNotification(Service service, int notificationId, String description) {
        startForegroundServiceNotification(service, notificationId, description, null);
    }

    // Notify Android system that the service is foreground
    public static void startForegroundServiceNotification(Service service,
                                                          int notificationId,
                                                          String description,
                                                          @Nullable Consumer<Notification.Builder> consumer) {
        // Below API 26 the service is not made foreground and no notification is posted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Every call uses the same channel id; the platform allows creating a channel that already
        // exists.
        String channelId = service.getPackageName();
        NotificationChannel notificationChannel =
                new NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManagerCompat.from(service).createNotificationChannel(notificationChannel);

        Notification.Builder builder = new Notification.Builder(service, channelId)
                .setOngoing(true)
                .setContentTitle(service.getString(R.string.app_is_running))
                .setCategory(Notification.CATEGORY_SERVICE);
        // The consumer runs after the defaults are set, so it can override them; the
        // three-argument overload passes null here.
        RxUtils.acceptItemSafety(consumer, builder);

        // Must come after the channel is created, since the builder refers to it by id.
        service.startForeground(notificationId, builder.build());
    }
}
