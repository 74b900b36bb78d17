/*
 * Runs one app-update download in a started Service and mirrors its progress in a notification. An
 * intent carrying the URL reaches handleDownloadRequest. That method stores the target file path
 * in the saved UpdateInfo, shows the connecting notification and subscribes to DownLoadAction.
 * Progress events update the notification. At 100 percent, the completed view is posted after one
 * second and the service stops itself after three; an error shows the failure view and stops at
 * once.
 */
package com.vallezo.android.boox.account.about;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.account.about.action.DownLoadAction;
import com.vallezo.android.boox.account.about.data.UpdateInfo;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService extends Service {
    /**
     * Static so AboutActivity can read it without binding; it is cleared by the download's
     * doFinally and again in onDestroy.
     */
    public static AtomicBoolean isDownloading = new AtomicBoolean(false);
    private DownloadNotificationClient notificationClient;
    private static final String URL_EXTRA_KEY = "intent_extra_key_url";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        isDownloading.set(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so it starts nothing.
        if (null != intent) {
            String url = intent.getStringExtra(URL_EXTRA_KEY);
            handleDownloadRequest(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("CheckResult")
    private void handleDownloadRequest(String url) {
        // Drops a request while a download runs or when the URL is missing, so repeated starts do
        // not launch parallel downloads.
        if (isDownloading.get() || StringUtils.isNullOrEmpty(url)) {
            return;
        }
        String localFilePath = buildLocalFilePath(url);
        // These steps run in order: the path is stored and handed to the notification client
        // before the download begins, so the completed notification can build its install intent.
        saveUpdateInfo(localFilePath);
        showDownloadStart(localFilePath);
        startDownload(url, localFilePath);
        isDownloading.set(true);
    }

    private void showDownloadStart(String localFilePath) {
        DownloadNotificationClient client = ensureNotificationClient();
        client.setFilePath(localFilePath);
        client.updateNotification(DownloadNotificationClient.NOTIFICATION_DOWNLOAD_DEFAULT);
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        notificationClient.updateNotification(DownloadNotificationClient.NOTIFICATION_DOWNLOAD_FAIL);
        stopSelf();
    }

    private void onProgress(BaseCallback.ProgressInfo info) throws Exception {
        // Progress is truncated to an int, so 99.9 becomes 99 and stays on the downloading view;
        // only 100 or more counts as done.
        int progressValue = (int) info.progress;
        if (progressValue >= DownloadNotificationClient.PROGRESS_MAX) {
            // The final view is delayed one second and the stop three seconds, so the completed
            // notification is posted before stopSelf runs.
            showFinalNotification(progressValue);
            stopServiceDelayed();
        } else {
            notificationClient.updateNotification(progressValue);
        }
    }

    private void startDownload(String url, String localFilePath) {
        new DownLoadAction(url, localFilePath)
                .build()
                .doFinally(() -> isDownloading.set(false))
                .subscribe(this::onProgress,
                        this::onDownloadError);
    }

    private String buildLocalFilePath(String url) {
        String fileName = FileUtils.getFileNameFromUrl(url);
        // Builds a path in the app's external Download files directory with the URL's file name
        // appended, so two downloads with the same file name target the same path.
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;
    }

    private void saveUpdateInfo(String localFilePath) {
        // Only the local path changes; the other fields of the stored update info are kept, and
        // the whole object is written back as JSON.
        UpdateInfo updateInfo = MMKVHelper.ensureUpdateInfo();
        updateInfo.setLocalFilePath(localFilePath);
        MMKVHelper.saveUpdateInfo(JSONUtils.toJson(updateInfo));
    }

    private DownloadNotificationClient ensureNotificationClient() {
        if (null == notificationClient) {
            notificationClient = new DownloadNotificationClient();
        }
        return notificationClient;
    }

    private void stopServiceDelayed() {
        RxTimerUtil.timer(3000, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(@NonNull Long i) {
                stopSelf();
            }
        });
    }

    private void showFinalNotification(int progressValue) {
        RxTimerUtil.timer(1000, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(@NonNull Long i) {
                // Reads the client through the service instance, so it reuses the one created in
                // showDownloadStart rather than building a new notification.
                getNotificationClient(DownloadService.this).updateNotification(progressValue, true);
            }
        });
    }

    public static DownloadNotificationClient getNotificationClient(DownloadService service) {
        return service.notificationClient;
    }


    /**
     * Entry point for callers: the URL travels as an intent extra, and a second call while a
     * download runs is dropped in handleDownloadRequest.
     */
    public static void startDownloadService(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(URL_EXTRA_KEY, url);
        context.startService(intent);
    }
}
