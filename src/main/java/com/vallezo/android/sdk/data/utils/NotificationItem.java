/*
 * Shows a FileDownloader download task as an Android notification whose text and progress bar
 * follow the task's status. The constructor first creates, on Android O and later, a
 * low-importance channel titled with the task title and identified by the notification id as a
 * string, then configures one NotificationCompat.Builder that is kept and reused. Each show() call
 * rewrites that builder's text, ticker, progress and click target and posts it again under the
 * same id, so the notification on screen is replaced rather than duplicated.
 */
package com.vallezo.android.sdk.data.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class NotificationItem extends BaseNotificationItem {
    private NotificationCompat.Builder builder;

    private PendingIntent completeIntent, errorIntent;
    private static final String EXTRA_SUBST_APP_NAME = "android.substName";

    /**
     * Holder for the constructor's inputs; desc defaults to a resource string, and pendingIntent
     * or errorIntent may be null, in which case no click target is set for that outcome.
     */
    public static class NotificationBean {
        public int id;
        public String title;
        public String desc = ResManager.getString(R.string.download_show_name);
        public int icon;
        public Bitmap largeIcon;
        public PendingIntent pendingIntent;
        public PendingIntent errorIntent;

        public String substituteAppName;
    }

    public NotificationItem(NotificationBean bean) {
        super(bean.id, bean.title, bean.desc);
        // This id must match the one createNotificationChannel builds from getId(), which only
        // holds the id after the super constructor has run.
        final String channelId = String.valueOf(getId());
        createNotificationChannel();
        builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), channelId);
        // Auto-cancel removes the notification once the user taps it.
        builder.setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(getTitle())
                .setContentText(bean.desc)
                .setSmallIcon(bean.icon)
                .setLargeIcon(bean.largeIcon)
                .setAutoCancel(true);

        setSubstituteAppName(bean.substituteAppName);

        this.completeIntent = bean.pendingIntent;
        this.errorIntent = bean.errorIntent;
    }

    private String getStringSafely(int resId, Object... formatArgs) {
        return ResManager.getStringSafely(resId, formatArgs);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            String channelId = String.valueOf(getId());
            NotificationChannel mChannel = new NotificationChannel(channelId, getTitle(), NotificationManager.IMPORTANCE_LOW);
            getManager().createNotificationChannel(mChannel);
        }
    }

    /**
     * Does nothing for a null or empty name; on O and later it stores the name in the builder's
     * extras under the key declared above.
     */
    private void setSubstituteAppName(String substituteAppName) {
        if (StringUtils.isNullOrEmpty(substituteAppName)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Bundle extras = builder.getExtras();
            extras.putString(EXTRA_SUBST_APP_NAME, substituteAppName);
        }
    }

    @Override
    public void show(boolean statusChanged, int status, boolean isFirst) {
        // Each call starts from the stored description, so a status wrapper such as the paused
        // text never wraps an earlier wrapper.
        String desc = getDesc();
        // The bytes downloaded so far, which become the progress value.
        int progress = getSofar();
        if (status == FileDownloadStatus.warn) {
            desc = getStringSafely(R.string.warn, desc);
        } else if (status == FileDownloadStatus.completed) {
            desc = getStringSafely(R.string.completed, desc);
            // Completion forces the bar full: with 900 of 1000 bytes counted so far it is still
            // drawn as 1000 of 1000.
            progress = getTotal();

            // clicking the completed notification fires the complete intent
            if (completeIntent != null) {
                // The content intent stays set on the shared builder, so later show() calls keep
                // it unless the error branch sets another.
                builder.setContentIntent(completeIntent);
            }
        } else if (status == FileDownloadStatus.pending) {
            desc = getStringSafely(R.string.pending, desc);
        } else if (status == FileDownloadStatus.started) {
            desc = getStringSafely(R.string.started, desc);
        } else if (status == FileDownloadStatus.progress) {
            // A negative total means the size is unknown, so the text shows the bytes reached so
            // far instead of the description.
            if (getTotal() < 0) {
                desc = getStringSafely(R.string.so_far_download_placeholder, FileUtils.getFileSize(progress));
            } else {
                desc = getStringSafely(R.string.progress, desc);
            }
        } else if (status == FileDownloadStatus.error) {
            desc = getStringSafely(R.string.error, desc);
            if (errorIntent != null) {
                builder.setContentIntent(errorIntent);
            }
        } else if (status == FileDownloadStatus.paused) {
            desc = getStringSafely(R.string.paused_string_placeholder, desc);
        } else if (status == FileDownloadStatus.retry) {
            desc = getStringSafely(R.string.retry, desc);
        }
        builder.setContentTitle(getTitle())
                .setContentText(desc);

        // this is the ticker text, they will show a line of text at status bar and
        // auto disappear.
        if (statusChanged) {
            // Only a status change sets a new ticker, so plain progress updates keep the previous
            // one.
            builder.setTicker(desc);
        }
        // The bar is determinate, with total as maximum and progress as current value; notifying
        // under the same id replaces the earlier notification.
        builder.setProgress(getTotal(), progress, false);
        getManager().notify(getId(), builder.build());
    }
}
