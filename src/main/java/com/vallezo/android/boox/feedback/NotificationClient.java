/*
 * Builds and posts system notifications, mainly ones whose tap opens IMActivity with a JSON
 * payload. Every public show or create path passes through buildNotification, which fills defaults
 * and on Android 8.0+ attaches a fixed channel, and every show passes through postNotification.
 * Feedback messages get a random id from 0 to 999, while showNotification(Notification) always
 * uses id 1001, so each such call replaces the previous one.
 */
package com.vallezo.android.boox.feedback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.feedback.ui.IMActivity;

import java.util.Random;

/**
 * @Description: id通知Client
 */

public class NotificationClient {
  private static String CHANNEL_ID = "notification_channel_01";
  private static String CHANNEL_NAME = "notification_channel_01";
  private static int SYSTEM_NOTIFICATION_ID = 1001;
  private static int NOTIFICATION_ID_BOUND = 1000;

  private NotificationManager notificationManager;
  private Context context;

  /**
   * Extra key under which IMActivity receives the payload string of a tapped feedback
   * notification.
   */
  public static String NOTI_PINTENT_DATA_KEY = "pending_intent_data_key_content";

  public NotificationClient(Context context) {
    this.context = context;
    initNotificationManager(context);
  }

  private void initNotificationManager(Context context) {
    notificationManager = context.getSystemService(NotificationManager.class);
  }

  private Notification buildNotification(Context context, String ticker, int icon,
                                         String contentTitle, String contentText,
                                         boolean needAutoCancel, Bitmap largeIcon,
                                         PendingIntent pendingIntent, RemoteViews remoteViews) {
    // An icon of zero or less falls back to the app logo, as does a null large icon, which is
    // decoded from resources on each build; setOnlyAlertOnce keeps updates to an already shown
    // notification silent.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
        .setTicker(ticker)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setAutoCancel(needAutoCancel)
        .setOnlyAlertOnce(true)
        .setContentIntent(pendingIntent)
        .setSmallIcon(icon <= 0 ? R.mipmap.logo : icon)
        .setLargeIcon(largeIcon == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo) : largeIcon);

    // 适配8.0后
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel whose id already exists adds no second channel, so each build reuses
      // the one channel.
      NotificationChannel notificationChanel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(notificationChanel);
      notificationBuilder.setChannelId(CHANNEL_ID);
    }

    if (remoteViews != null) {
      // Custom views are grouped under the RemoteViews class name, so all notifications with
      // custom content share one group.
      notificationBuilder.setGroup(remoteViews.getClass().getName());
      notificationBuilder.setCustomContentView(remoteViews);
    }

    return notificationBuilder.build();
  }

  private void postNotification(int notificationId, Notification notification) {
    notificationManager.notify(notificationId, notification);
  }

  public Notification createNotification(RemoteViews rv) {
    return createNotification(rv, null);
  }

  public void showFeedbackMessageNotification(String title, String content, String pendingIntentData) {
    Intent intent = new Intent(context, IMActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra(NOTI_PINTENT_DATA_KEY, pendingIntentData);

    // 通过PendingIntent来包装Intent, 然后在NotificationCenter所收到的通知中打开IM页面
    int requestCode = (int) System.currentTimeMillis(); // unique requestCode for different Intent.
    // PendingIntents with equal intents and the same request code are one object, so with a shared
    // code FLAG_UPDATE_CURRENT would overwrite the payload of earlier notifications; the
    // time-based code differs for calls made in different milliseconds.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);

    showNotification(
        title,
        content,
        pendingIntent
    );
  }

  public void showNotification(String title, String content, PendingIntent pendingIntent) {
    Notification notification = buildNotification(
        context, "", 0, title, content,
        true,  null, pendingIntent, null
    );

    // nextInt(1000) gives 0 to 999, which never equals SYSTEM_NOTIFICATION_ID 1001 or the
    // service's 15550.
    postNotification(new Random().nextInt(NOTIFICATION_ID_BOUND), notification);
  }

  /**
   * Only builds the notification; posting it is left to the caller, for example via
   * showNotification(Notification).
   */
  public Notification createNotification(RemoteViews remoteViews, PendingIntent pendingIntent) {
    Notification notification = buildNotification(
        context, "", 0, "", "", true, null, pendingIntent, remoteViews
    );

    return notification;
  }

  public void showNotification(Notification notification) {
    Logger.d(NotificationClient.class, "showNotification");
    postNotification(SYSTEM_NOTIFICATION_ID, notification);
  }
}
