/*
 * Drives one custom-layout notification that reports an app download. A single RemoteViews and
 * Notification are built in the constructor and reused. Each updateNotification call rewrites the
 * views for the given state and reposts the same notification. The progress value picks the state:
 * zero is connecting, negative is failure, and positive is downloading. A positive value with the
 * complete flag is finished, with a tap-to-install intent built from the file path set beforehand.
 */
package com.vallezo.android.boox.account.about;

import android.app.Notification;
import android.app.PendingIntent;
import android.view.View;
import android.widget.RemoteViews;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.NotificationUtils;
import com.vallezo.android.boox.feedback.NotificationClient;
import com.vallezo.android.sdk.base.utils.PackageUtils;
import com.vallezo.android.sdk.utils.ResManager;

public class DownloadNotificationClient {
    /**
     * Request code for the install PendingIntent; with FLAG_UPDATE_CURRENT, a later intent using
     * the same code replaces the extras of an earlier one.
     */
    public static int INSTALL_INTENT_REQUEST_CODE = 1;

    /**
     * Sentinel progress values; the failure branch takes any negative value, not only -1.
     */
    public static int NOTIFICATION_DOWNLOAD_FAIL = -1;
    public static int NOTIFICATION_DOWNLOAD_DEFAULT = 0;

    public static int PROGRESS_ZERO = 0;
    /**
     * Scale of the progress bar, so progress is read as a percentage.
     */
    public static int PROGRESS_MAX = 100;

    /**
     * Set through setFilePath and read by createInstallIntent, so it must be set before a
     * completed update is shown.
     */
    private String filePath;
    private final RemoteViews remoteViews;
    private final Notification notification;
    private final NotificationClient notificationClient;

    public DownloadNotificationClient() {
        remoteViews = createRemoteViews();
        notificationClient = new NotificationClient(ResManager.getAppContext());
        notification = notificationClient.createNotification(remoteViews);
    }

    private PendingIntent createInstallIntent() {
        return PendingIntent.getActivity(ResManager.getAppContext(), INSTALL_INTENT_REQUEST_CODE, PackageUtils.getInstallPendingIntent(filePath), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private RemoteViews createRemoteViews() {
        return new RemoteViews(ResManager.getAppContext().getPackageName(), R.layout.view_remote_download_progress);
    }

    private void updateNotificationViews(RemoteViews remoteViews, int progress, boolean fromComplete) {
        String title = ResManager.getString(R.string.app_name) + " ";
        // Example: updateNotification(0) shows the connecting spinner, an empty bar and the
        // zero-percent text. updateNotification(0, true) also lands here, so the completed view
        // only appears with a positive progress.
        if (progress == NOTIFICATION_DOWNLOAD_DEFAULT) {
            remoteViews.setImageViewResource(R.id.iv_app_logo, R.mipmap.logo);
            remoteViews.setTextViewText(R.id.tv_download_title, title + ResManager.getString(R.string.text_connecting));
            remoteViews.setViewVisibility(R.id.progress_bar_connecting, View.VISIBLE);
            remoteViews.setProgressBar(R.id.progress_bar, PROGRESS_MAX, PROGRESS_ZERO, false);
            remoteViews.setTextViewText(R.id.tv_downloading, ResManager.getString(R.string.text_zero_percent));
        } else if (progress < NOTIFICATION_DOWNLOAD_DEFAULT) {
            String txt = new StringBuilder().append(title).append(ResManager.getString(R.string.download_fail)).toString();
            remoteViews.setTextViewText(R.id.tv_download_title, txt);
            // The toast is a fallback for when the app's notifications are disabled, so the
            // failure still reaches the user.
            if (!NotificationUtils.isNotificationsEnabled(ResManager.getAppContext())) {
                ToastUtils.show(txt);
            }
        } else {
            String txt = new StringBuilder().append(title).append(
                    ResManager.getString(fromComplete ? R.string.download_success : R.string.text_downloading)).toString();
            remoteViews.setTextViewText(R.id.tv_download_title, txt);
            // Example: progress 42 draws the bar at 42 of 100 and sets the text to 42 followed by
            // the percent-symbol string. When complete, the bar is drawn full whatever progress
            // was passed.
            remoteViews.setProgressBar(R.id.progress_bar, PROGRESS_MAX, fromComplete ? PROGRESS_MAX : progress, false);
            remoteViews.setTextViewText(R.id.tv_downloading, fromComplete
                            ? ResManager.getString(R.string.click_install)
                            : progress + ResManager.getString(R.string.symbol_percent));
            if (fromComplete) {
                // Tapping the finished notification opens the installer for filePath;
                // contentIntent is only assigned in this completed branch.
                notification.contentIntent = createInstallIntent();
                if (!NotificationUtils.isNotificationsEnabled(ResManager.getAppContext())) {
                    ToastUtils.show(txt);
                }
            } else {
                // Hides the connecting spinner once real progress arrives; INVISIBLE keeps its
                // space in the layout.
                remoteViews.setViewVisibility(R.id.progress_bar_connecting, View.INVISIBLE);
            }
        }

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void updateNotification(int progress) {
        updateNotification(progress, false);
    }

    public void updateNotification(int progress, boolean fromComplete) {
        updateNotificationViews(remoteViews, progress, fromComplete);
        notificationClient.showNotification(notification);
    }
}
