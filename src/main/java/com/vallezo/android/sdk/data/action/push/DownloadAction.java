/*
 * Downloads a file from a URL to a local path through OnyxDownloadManager and emits transfer
 * status updates on the Android main thread. create first validates the input: an empty URL or
 * path fails with ContentException, and a task already registered under the same tag is filtered
 * out, so the stream completes with no status. While the download is subscribed, an infinite wake
 * lock is held, and it is force-released when the stream ends. The anonymous download request
 * records the MD5 check result and calls the beforeComplete hook after the download executes. A
 * progress notification is attached only when a positive icon resource has been set.
 */
package com.vallezo.android.sdk.data.action.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.WorkerThread;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.vallezo.android.sdk.common.request.WakeLockHolder;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.OnyxDownloadManager;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.data.model.common.OnyxFileTransferStatus;
import com.vallezo.android.sdk.data.request.cloud.CloudFileDownloadRequest;
import com.vallezo.android.sdk.data.utils.NotificationItem;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewDocumentUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class DownloadAction extends RxBaseAction<OnyxFileTransferStatus<BaseDownloadTask>> {

    private String url;
    private String filePath;
    private boolean pathAsDirectory = false;
    private boolean checkMD5 = true;
    private int notificationIcon;
    /**
     * Identifies the download for duplicate detection in OnyxDownloadManager and is also passed to
     * the request.
     */
    private Object downloadTag;
    private String md5;
    /**
     * Stays false until the download request finishes executing. Reading it earlier reports a
     * failed check.
     */
    private boolean md5CheckSuccess = false;
    private final WakeLockHolder wakeLockHolder = new WakeLockHolder();

    /**
     * @param tag tag of the download task, usually the push event url
     */
    public DownloadAction(final String url, final String path, Object tag, String md5) {
        this.url = url;
        this.filePath = path;
        this.downloadTag = tag;
        this.md5 = md5;
    }

    /**
     * Used as a filter predicate. The thrown exceptions become onError, while false quietly drops
     * the item, so an already running task yields an empty completion.
     */
    private boolean isDownloadable() throws ContentException {
        if (StringUtils.isNullOrEmpty(url)) {
            throw ContentException.UrlInvalidException();
        }
        if (StringUtils.isNullOrEmpty(filePath)) {
            throw ContentException.FilePathInvalidException();
        }
        if (OnyxDownloadManager.getInstance().isTaskExist(downloadTag)) {
            return false;
        }
        return true;
    }

    /**
     * Takes a Disposable only to match the doOnSubscribe consumer shape. The lock is taken when
     * the download stream is subscribed.
     */
    private void acquireWakeLock(Disposable disposable) throws Exception {
        wakeLockHolder.acquireInfiniteWakeLock(getAppContext());
    }

    private Observable<OnyxFileTransferStatus<BaseDownloadTask>> createDownloadObservable(Context context) {
        // The notification bean may be null when no icon was set. It is passed on as is.
        return OnyxDownloadManager.getInstance()
                .createObservable(createDownloadRequest(), buildPushNotificationBean(context, filePath))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::acquireWakeLock)
                .doFinally(wakeLockHolder::forceReleaseWakeLock);
    }

    private ObservableSource startDownload(final DownloadAction downloadAction) throws Exception {
        return createDownloadObservable(getAppContext());
    }

    public NotificationItem.NotificationBean buildPushNotificationBean(Context context, String localPath) {
        // notificationIcon defaults to 0, so without setNotificationIcon this always returns null
        // and no notification is shown.
        if (notificationIcon <= 0) {
            Debug.w(DownloadAction.class, "Invalid notification (no valid small icon)");
            return null;
        }
        NotificationItem.NotificationBean notification = new NotificationItem.NotificationBean();
        notification.title = FileUtils.getFileName(localPath);
        notification.icon = notificationIcon;
        notification.pendingIntent = getPendingIntent(context, new File(localPath));

        return notification;
    }

    @Override
    public Observable<OnyxFileTransferStatus<BaseDownloadTask>> create() {
        // The request is built lazily inside flatMap, so setters called before subscription still
        // take effect.
        return Observable.just(this)
                .filter(downloadAction -> downloadAction.isDownloadable())
                .flatMap(this::startDownload);
    }

    public CloudFileDownloadRequest createDownloadRequest() {
        return new CloudFileDownloadRequest(url, filePath, downloadTag) {
            @Override
            public void execute(CloudManager parent) throws Exception {
                // The parent download runs first, so the MD5 result and the hook both see the
                // finished file. An exception from the hook propagates out of execute.
                super.execute(parent);
                DownloadAction.this.md5CheckSuccess = isMd5Valid();
                DownloadAction.this.beforeComplete(this);
            }
        }.setPathAsDirectory(pathAsDirectory)
                .setCheckMD5(checkMD5)
                .setMd5(md5);
    }

    @WorkerThread
    public void beforeComplete(CloudFileDownloadRequest request) throws Exception {
    }

    public PendingIntent getPendingIntent(Context context, File file) {
        if (file == null) {
            return null;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching existing PendingIntent and
        // replaces its extras instead of creating a new one.
        return PendingIntent.getActivity(context, 0, getViewFileIntent(file), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public Intent getViewFileIntent(File file) {
        return ViewDocumentUtils.viewActionIntentWithMimeType(file);
    }

    /**
     * Like the other setters, this must be called before the observable is subscribed, because
     * createDownloadRequest reads the fields at that point.
     */
    public DownloadAction setCheckMD5(boolean checkMD5) {
        this.checkMD5 = checkMD5;
        return this;
    }

    public DownloadAction setNotificationIcon(int value) {
        notificationIcon = value;
        return this;
    }

    public DownloadAction setPathAsDirectory(boolean value) {
        pathAsDirectory = value;
        return this;
    }

    public boolean isMd5CheckSuccess() {
        return md5CheckSuccess;
    }

}
