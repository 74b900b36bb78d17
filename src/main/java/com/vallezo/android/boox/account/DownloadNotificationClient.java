/*
 * Drives a single custom-layout notification that shows the state of an app download. The
 * constructor builds the RemoteViews from the download-progress layout and wraps them in one
 * notification. Each updateNotification call rewrites fields of those same views and reposts the
 * same Notification. The progress value picks the state: 0 shows connecting, a negative value
 * shows failure, and a positive value shows a percentage or, when success is flagged, the finished
 * state whose tap opens the install intent for filePath. setFilePath therefore has to run before a
 * success update.
 */
package com.vallezo.android.boox.account;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.common.utils.PkgUtils;
import com.vallezo.android.boox.feedback.NotificationClient;

public class DownloadNotificationClient {
    /**
     * Progress sentinels: 0 means connecting and any negative value, such as -1, means failure;
     * positive values are percentages out of PROGRESS_MAX.
     */
    public static int NOTIFICATION_DL_DEFAULT = 0;
    public static int NOTIFICATION_DL_FAIL = -1;
    public static int PROGRESS_MAX = 100;
    public static int PROGRESS_ZERO = 0;
    /**
     * Request code for the install PendingIntent; with FLAG_UPDATE_CURRENT a later success update
     * replaces the extras of the existing pending intent instead of creating another.
     */
    public static int INSTALL_INTENT_REQUEST_CODE = 1;
    private Notification notification;
    private NotificationClient notificationClient;
    private Context context;
    private RemoteViews remoteViews;
    private String filePath;

    /**
     * Takes the context from the application object, so no caller context is needed; the
     * notification is created once here and reused by every update.
     */
    public DownloadNotificationClient() {
        context = BooxApplication.getApplication().getApplicationContext();
        remoteViews = createRemoteViews();
        notificationClient = new NotificationClient(context);
        notification = notificationClient.createNotification(remoteViews);
    }

    private PendingIntent createActivityPendingIntent(Context context, final int requestCode, final Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private RemoteViews createRemoteViews() {
        return new RemoteViews(context.getPackageName(), R.layout.view_remote_download_progress);
    }

    /**
     * Mutates the passed views in place and returns them. For example, progress 0 resets the bar
     * to 0/100 and shows the connecting spinner and 0% text. Progress 42 without success hides the
     * spinner, sets the bar to 42/100 and shows 42 plus the percent symbol. Progress 42 with
     * success ignores the 42 and fills the bar to 100.
     */
    private RemoteViews updateRemoteView(RemoteViews remoteViews, int progress, boolean isDownloadSuccess) {
        if (progress == NOTIFICATION_DL_DEFAULT) {
            remoteViews.setImageViewResource(R.id.iv_app_logo, R.mipmap.logo);
            remoteViews.setTextViewText(R.id.tv_download_title, context.getString(R.string.app_name) +
                    " " + context.getString(R.string.text_connecting));
            remoteViews.setViewVisibility(R.id.progress_bar_connecting, View.VISIBLE);
            remoteViews.setProgressBar(R.id.progress_bar, PROGRESS_MAX, PROGRESS_ZERO, false);
            remoteViews.setTextViewText(R.id.tv_downloading, context.getString(R.string.text_zero_percent));
        } else if (progress < NOTIFICATION_DL_DEFAULT) {
            remoteViews.setTextViewText(R.id.tv_download_title, context.getString(R.string.app_name) +
                    context.getString(R.string.download_fail));
        } else {
            Logger.d(DownloadNotificationClient.class, "updateRemoteView " + progress + " " + isDownloadSuccess);
            if (isDownloadSuccess) {
                remoteViews.setTextViewText(R.id.tv_download_title, context.getString(R.string.app_name) +
                        context.getString(R.string.download_success));
                remoteViews.setProgressBar(R.id.progress_bar, PROGRESS_MAX, PROGRESS_MAX, false);
                remoteViews.setTextViewText(R.id.tv_downloading, context.getResources().getString(R.string.click_install));
                // Tapping the finished notification launches the install intent built from
                // filePath, so setFilePath must have run first.
                notification.contentIntent = createActivityPendingIntent(context, INSTALL_INTENT_REQUEST_CODE,
                        PkgUtils.getInstallPendingIntent(filePath));
            } else {
                remoteViews.setTextViewText(R.id.tv_download_title, context.getString(R.string.app_name) +
                        context.getString(R.string.text_downloading));
                remoteViews.setViewVisibility(R.id.progress_bar_connecting, View.INVISIBLE);
                remoteViews.setProgressBar(R.id.progress_bar, PROGRESS_MAX, progress, false);
                remoteViews.setTextViewText(R.id.tv_downloading, progress + context.getString(R.string.symbol_percent));
            }
        }

        return remoteViews;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Progress-only update, treated as not yet successful.
     */
    public void updateNotification(int progress) {
        updateNotification(progress, false);
    }

    public void updateNotification(int progress, boolean isDownloadSuccess) {
        // updateRemoteView returns the same object, so the field keeps pointing at the views the
        // notification was built with; the changes reach the screen when showNotification reposts
        // it.
        remoteViews = updateRemoteView(remoteViews, progress, isDownloadSuccess);
        notificationClient.showNotification(notification);
    }
}
