/*
 * Started service that downloads an update file from a URL passed in its start intent, mirrors
 * progress into a notification and records the target path in the stored update info.
 * onStartCommand reads the URL, and startDownload skips the request when a download is running or
 * the URL is empty. Otherwise it derives a path in the app's external downloads folder, saves it,
 * shows the connecting notification, raises isDownloading and subscribes to DownLoadAction. Each
 * emission either updates progress or, on success, schedules the final notification after one
 * second and stops the service after three; an error shows failure and stops at once.
 */
package com.vallezo.android.boox.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.account.action.DownLoadAction;
import com.vallezo.android.boox.account.bean.UpdateInfo;
import com.vallezo.android.boox.account.ui.about.AboutActivity;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService extends Service {
    /**
     * Intent extra name under which startDownloadService passes the URL to onStartCommand.
     */
    private static String URL_EXTRA_KEY = "intent_extra_key_url";
    private DownloadNotificationClient downloadNotificationClient;
    /**
     * Static, so it is shared by every instance. It is cleared on success, on error and on destroy.
     */
    public static AtomicBoolean isDownloading = new AtomicBoolean(false);

    public DownloadService() {
    }

    /**
     * Static accessor used by the timer callback in scheduleNotificationUpdate; returns null if no
     * download has started in this instance.
     */
    public static DownloadNotificationClient getNotificationClient(DownloadService downloadService) {
        return downloadService.downloadNotificationClient;
    }

    /**
     * Created lazily and then reused, so later downloads in the same service instance post to the
     * same notification.
     */
    private DownloadNotificationClient obtainNotificationClient() {
        if (downloadNotificationClient == null) {
            downloadNotificationClient = new DownloadNotificationClient();
        }

        return downloadNotificationClient;
    }

    private String buildLocalFilePath(String url) {
        // Joins the app-specific external Downloads directory with the file name FileUtils
        // extracts from the URL.
        String fileName = FileUtils.getFileNameFromUrl(url);
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Clears isDownloading once the download succeeded; a progress update leaves it set.
     */
    private void handleDownloadResult(DownloadNotificationClient downloadNotificationClient, DownLoadAction action) throws Exception {
        Logger.d(AboutActivity.class, "apk download success = " + action.isDownloadSuccess() + " " + action.getProgress());
        if (action.isDownloadSuccess()) {
            // The success notification is posted one second later through the timer, and the
            // service stops two seconds after that.
            scheduleNotificationUpdate(action);
            RxTimerUtil.timer(3000, new RxTimerUtil.TimerObserver() {
                @Override
                public void onNext(@NonNull Long aLong) {
                    Logger.d(AboutActivity.class, "shut down download service");
                    stopSelf();
                }
            });
            // Cleared right away, before stopSelf runs, so a new start request during the
            // three-second wait can begin another download.
            isDownloading.set(false);
        } else {
            downloadNotificationClient.updateNotification(action.getProgress());
        }
    }

    private void handleDownloadError(DownloadNotificationClient downloadNotificationClient, Throwable throwable) throws Exception {
        // -1 selects the failure branch of the notification, which changes only the title.
        downloadNotificationClient.updateNotification(DownloadNotificationClient.NOTIFICATION_DL_FAIL);
        stopSelf();
        isDownloading.set(false);
    }

    private void saveLocalFilePath(String filePath) {
        // Merges the path into any stored update info so its other fields survive; with nothing
        // stored, a fresh UpdateInfo holding only the path is saved.
        String updateInfoStr = MMKVHelper.getUpdateInfo();
        if (!StringUtils.isNullOrEmpty(updateInfoStr)) {
            UpdateInfo updateInfo = JSONUtils.parseObject(updateInfoStr, UpdateInfo.class);
            updateInfo.setLocalFilePath(filePath);
            MMKVHelper.saveUpdateInfo(JSONUtils.toJson(updateInfo));
        } else {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setLocalFilePath(filePath);
            MMKVHelper.saveUpdateInfo(JSONUtils.toJson(updateInfo));
        }
    }

    private void startDownload(String url) {
        // Guard on the shared flag: a start request that arrives while a download runs is dropped,
        // and its URL goes unused.
        if (isDownloading.get()) {
            return;
        }

        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }

        String filePath = buildLocalFilePath(url);
        // The path is persisted before the download begins, so it stays stored even if the
        // download then fails.
        saveLocalFilePath(filePath);
        DownloadNotificationClient finalDownloadNotificationClient = obtainNotificationClient();
        // Must come before any success update, which builds the install intent from this path.
        finalDownloadNotificationClient.setFilePath(filePath);
        // 0 shows the connecting state before the first progress arrives.
        finalDownloadNotificationClient.updateNotification(DownloadNotificationClient.NOTIFICATION_DL_DEFAULT);
        // Set only after validation and setup, so the early returns above leave the flag
        // untouched.
        isDownloading.set(true);
        // Each emitted action goes to handleDownloadResult; an error ends in handleDownloadError.
        new DownLoadAction()
                .setDownloadUrl(url)
                .setFilePath(filePath)
                .build()
                .subscribe(action -> handleDownloadResult(finalDownloadNotificationClient, action),
                        throwable -> handleDownloadError(finalDownloadNotificationClient, throwable));
    }

    private void scheduleNotificationUpdate(DownLoadAction action) {
        RxTimerUtil.timer(1000, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(@NonNull Long aLong) {
                // Passes success as true, so the finished state with the install tap appears only
                // while the action's progress is positive; progress 0 would take the connecting
                // branch instead.
                getNotificationClient(DownloadService.this).updateNotification(action.getProgress(), true);
            }
        });
    }

    public static void startDownloadService(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(URL_EXTRA_KEY, url);
        // Each call delivers a new intent to onStartCommand; if a download is already running,
        // that URL is ignored.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.d(DownloadService.class, "DownloadService onDestroy");
        // Clears the shared flag so a later service instance can download again, even if the
        // current download never finished.
        isDownloading.set(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so no download starts.
        if (intent != null) {
            String url = intent.getStringExtra(URL_EXTRA_KEY);
            startDownload(url);
        }
        // Leaves the restart mode to the Service default; a system restart can then deliver a null
        // intent, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
