/*
 * Moves one document's sync records between local files and an OSS bucket, tracking each transfer
 * by the record's OSS object path. New records are merged into a pending list, skipping any whose
 * record id is already there. They are then dispatched as pulls or pushes while the task manager's
 * concurrency limit allows. Each finished task frees a slot and triggers another dispatch, so
 * transfers run in waves until all are done. Pulls compare the remote Content-MD5 with the local
 * file before downloading, and pushes check storage quota and upload with a computed Content-MD5.
 * Subclasses supply the save, success and commit hooks, and progress goes out as events on the
 * bus.
 */
package com.vallezo.android.boox.sync.replicator;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.oss.data.GetObjectBean;
import com.vallezo.android.boox.common.oss.data.PutObjectBean;
import com.vallezo.android.boox.common.task.TaskManager;
import com.vallezo.android.boox.note.action.common.ComputeFileBase64MD5Action;
import com.vallezo.android.boox.note.common.request.SaveOssFileRequest;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.event.sync.DocDataSyncProgressEvent;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.data.model.OnyxErrorType;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public abstract class DocDataReplicator {
    public final EventBusHolder eventBusHolder;
    /**
     * Keyed by OSS object path; its counts feed the progress events and its limit caps how many
     * transfers run at once.
     */
    public final TaskManager taskManager = new TaskManager();
    public final ReplicatorInfo replicatorInfo;
    /**
     * Records still to sync. An entry leaves on completion, on failure only once the task manager
     * reports the key finished, or when the whole list is cleared by a network failure or close().
     */
    public final List<SyncDataBean> syncDataBeans = new ArrayList<>();

    public DocDataReplicator(EventBusHolder eventBusHolder, ReplicatorInfo replicatorInfo) {
        this.eventBusHolder = eventBusHolder;
        this.replicatorInfo = replicatorInfo;
    }

    public abstract void onPullDataSaveSuccess(final SyncDataBean syncDataBean);

    public abstract void onDataSyncSuccess(final SyncDataBean syncDataBean);

    public abstract void addDataCommitPoint(final SyncDataBean bean);

    public abstract void sync();

    public void onAllTaskFinished() {
    }

    /**
     * Timeouts map to TIMEOUT_ERROR and anything else to PULL_DATA_ERROR, with two special cases
     * for a 404. For V2 sync data, a 404 counts as a successful completion. For a thumbnail
     * record, a 404 still fails the task with THUMBNAIL_CLOUD_FILE_NOT_EXIST, but
     * onDataSyncSuccess is also called first.
     */
    private void onPullError(final SyncDataBean pulledBean, final Throwable throwable) {
        int error = OnyxErrorType.PULL_DATA_ERROR;
        if (throwable instanceof SocketTimeoutException) {
            error = OnyxErrorType.TIMEOUT_ERROR;
        } else {
            if (isDataNotFound(throwable)) {
                if (LocalRecordType.isThumbnailRecord(pulledBean.getRecordType())) {
                    error = OnyxErrorType.THUMBNAIL_CLOUD_FILE_NOT_EXIST;
                    onDataSyncSuccess(pulledBean);
                } else if (pulledBean.isV2SyncData()) {
                    completeTask(pulledBean);
                    return;
                }
            }
        }
        failTask(pulledBean, error);
        Debug.e(getClass(), "pull error:" + pulledBean.getOssFilePath() + ",error:" + throwable);
    }

    private void onPushError(final SyncDataBean pushedBean, final Throwable throwable) {
        int error = OnyxErrorType.PUSH_DATA_ERROR;
        if (throwable instanceof SocketTimeoutException) {
            error = OnyxErrorType.TIMEOUT_ERROR;
        }
        failTask(pushedBean, error);
        Debug.e(getClass(), "push error " + pushedBean.getOssFilePath());
    }

    /**
     * Charges the uploaded file's size against the cached user storage and flags it for refresh
     * and recalculation. The commit point is added before the task is completed.
     */
    private void onPushSuccess(final SyncDataBean pushedBean) {
        final String pushFilePath = pushedBean.getLocalSavePath();
        Debug.d(getClass(), "push success: " + pushedBean.getOssFilePath());
        getSyncBundle().useStorage(FileUtils.getFileSize(pushFilePath));
        getSyncBundle().setNeedUpdateUserStorage(true);
        getSyncBundle().setNeedRecalculateUserStorage(true);
        addDataCommitPoint(pushedBean);
        completeTask(pushedBean);
    }

    /**
     * A failed record stays in syncDataBeans unless the task manager says its key is finished, so
     * the next dispatch pass may start it again. notifySyncState then either reports completion or
     * refills free slots.
     */
    private void failTask(final SyncDataBean bean, final int error) {
        final String key = bean.getOssFilePath();
        taskManager.onTaskFail(key, error);
        boolean finished = taskManager.isTaskSyncFinished(key);
        if (finished) {
            CollectionUtils.safelyRemove(syncDataBeans, bean);
        }
        notifySyncState(finished);
        Debug.w(getClass(), getDocumentId() + "," + bean.getRecordType()
                + ",onSyncError:" + key + ",errorType:" + error);
    }

    /**
     * The record is removed from syncDataBeans before notifySyncState runs, so the dispatch that
     * call may trigger cannot restart it.
     */
    private void completeTask(final SyncDataBean bean) {
        taskManager.onTaskSuccess(bean.getOssFilePath());
        CollectionUtils.safelyRemove(syncDataBeans, bean);
        onDataSyncSuccess(bean);
        notifySyncState(true);
    }

    /**
     * When every task is done, runs the subclass hook and sends task progress. Otherwise it
     * dispatches the remaining records to use the slot just freed. A progress event is posted only
     * when the caller's task has finished.
     */
    private void notifySyncState(boolean finished) {
        if (taskManager.isAllTaskFinished()) {
            onAllTaskFinished();
            taskManager.sendTaskProgress();
        } else {
            dispatchIfPending();
        }
        if (finished) {
            postSyncProgressEvent();
        }
    }

    /**
     * Keys already syncing or finished are ignored, so repeated dispatch passes never start a
     * second transfer for the same path. The chain runs HEAD, compares, downloads, then saves.
     * When the files match, the filter emits nothing, so getObject and savePulledFile are skipped
     * but doOnComplete still calls completeTask. Both callbacks run on the main thread. The empty
     * subscribe handlers exist because doOnError already handles failures, and the error consumer
     * stops RxJava from rethrowing them.
     */
    private void startPull(final SyncDataBean bean) {
        final String key = bean.getOssFilePath();
        if (taskManager.isTaskSyncingOrFinished(key)) {
            return;
        }
        if (Debug.getDebug()) {
            Debug.d(getClass(), "pull ossFileKey: " + key + " save file Path: " + bean.getLocalSavePath());
        }
        postSyncProgressEvent();

        final GetObjectBean getObjectBean = new GetObjectBean().setOssFileObjectKey(key);
        // the download is skipped when the local file already matches the remote MD5
        Disposable disposable = Observable.just(this)
                .flatMap(replicator -> headRemoteObject(bean, getObjectBean))
                .map(headObjectResult -> isRemoteFileSame(bean, headObjectResult))
                .filter(isDataSame -> !isDataSame)
                .flatMap(isDataSame -> getOssManager().getObject(getObjectBean))
                .map(getObjectResult -> savePulledFile(bean, getObjectResult))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> completeTask(bean))
                .doOnError(throwable -> onPullError(bean, throwable))
                .subscribe(result -> { }, error -> { });
        taskManager.startPull(key, disposable);
    }

    /**
     * The checks run in a fixed order. Storage quota is checked first, so a record that fails it
     * is failed with USER_STORAGE_TOO_LOW even if its file is empty. An empty local file then
     * completes the task with no upload.
     */
    private void startPush(final SyncDataBean bean) {
        final String key = bean.getOssFilePath();
        if (taskManager.isTaskSyncingOrFinished(key)) {
            return;
        }
        final String path = bean.getLocalSavePath();
        final long fileSize = FileUtils.getFileSize(path);

        if (!getSyncBundle().isUserStorageEnough(fileSize)) {
            failTask(bean, OnyxErrorType.USER_STORAGE_TOO_LOW);
            getSyncBundle().setNeedUpdateUserStorage(true);
            Debug.e(getClass(), "user storage is not enough");
            return;
        }

        if (FileUtils.isEmpty(path)) {
            Debug.e(getClass(), "upload data path is empty:" + path);
            completeTask(bean);
            return;
        }

        if (Debug.getDebug()) {
            Debug.d(getClass(), "push ossFileKey: " + key + " upload file Path: " + path);
        }
        postSyncProgressEvent();
        // The key is registered with the task manager before the asynchronous MD5 work starts.
        // computeMd5AndPush registers it again together with the disposable.
        taskManager.startPush(key);
        computeMd5AndPush(bean);
    }

    /**
     * The Base64 MD5 is sent as Content-MD5 metadata on the upload. That is the value
     * isRemoteFileSame later compares against when pulling, which lets an unchanged file skip
     * download.
     */
    private void computeMd5AndPush(SyncDataBean bean) {
        final String path = bean.getLocalSavePath();
        final String key = bean.getOssFilePath();
        Disposable disposable = computeMd5(path)
                .map(md5 -> {
                    ObjectMetadata objectMetadata = new ObjectMetadata();
                    objectMetadata.setContentMD5(md5);
                    return objectMetadata;
                })
                .flatMap(metadata -> putObjectSource(path, key, metadata))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onPushSuccess(bean))
                .doOnError(throwable -> onPushError(bean, throwable))
                .subscribe(result -> { }, error -> { });
        taskManager.startPush(key, disposable);
    }

    private ObservableSource<?> putObjectSource(String uploadPath, String objectKey, ObjectMetadata metadata) throws Exception {
        return getOssManager()
                .putObject(new PutObjectBean().setUploadFilePath(uploadPath).setOssFileObjectKey(objectKey).setMetadata(metadata));
    }

    /**
     * Writes the downloaded object to the record's local path, then calls onPullDataSaveSuccess.
     * An exception from execute propagates down the chain to onPullError.
     */
    private SaveOssFileRequest savePulledFile(SyncDataBean bean, @NonNull GetObjectResult getObjectResult) throws Exception {
        final SaveOssFileRequest saveFileRequest = new SaveOssFileRequest(bean.getLocalSavePath(), getObjectResult);
        saveFileRequest.execute();
        onPullDataSaveSuccess(bean);
        if (Debug.getDebug()) {
            Debug.d(getClass(), "pull ossFile success: " + bean.getLocalSavePath());
        }
        return saveFileRequest;
    }

    /**
     * Public entry point that merges new records and starts as many transfers as the limit allows.
     * It then posts progress so listeners see the updated totals.
     */
    public void syncSyncDataFile(List<SyncDataBean> newSyncDataBean) {
        addNewBeans(newSyncDataBean);
        dispatchPendingBeans();
        postSyncProgressEvent();
    }

    /**
     * Works on a copy because startPush and startPull can call failTask or completeTask
     * synchronously, for example on low storage or an empty file, and those remove from
     * syncDataBeans. A placeholder is placed for every key first, so totals count all records.
     * Without Wi-Fi, every record is failed with NETWORK_ERROR.
     */
    private void dispatchPendingBeans() {
        if (CollectionUtils.isNullOrEmpty(syncDataBeans)) {
            postSyncProgressEvent();
            return;
        }
        final List<SyncDataBean> toSyncBeans = new ArrayList<>(syncDataBeans);
        for (SyncDataBean bean : toSyncBeans) {
            taskManager.placeTaskHolder(bean.getOssFilePath());
        }
        if (taskManager.isAllTaskFinished()) {
            postSyncProgressEvent();
            return;
        }
        if (!NetworkUtil.isWiFiConnected(ResManager.getAppContext())) {
            failBeansOnNetworkError(toSyncBeans);
            return;
        }
        if (taskManager.isSyncTaskOutOfLimit()) {
            return;
        }
        // The loop stops as soon as the limit is reached. Records left over are started later
        // through notifySyncState. A sync status other than 1 or 2 is skipped but stays in the
        // list.
        for (SyncDataBean bean : toSyncBeans) {
            if (taskManager.isSyncTaskOutOfLimit()) {
                break;
            }
            // 1 = pull, 2 = push
            switch (bean.getSyncStatus()) {
                case 1:
                    startPull(bean);
                    break;
                case 2:
                    startPush(bean);
                    break;
            }
        }
    }

    private void dispatchIfPending() {
        if (CollectionUtils.isNonBlank(syncDataBeans)) {
            dispatchPendingBeans();
        }
    }

    /**
     * An empty remote Content-MD5 returns false, which forces a download. Otherwise the Base64 MD5
     * of the local file must equal it exactly.
     */
    private boolean isRemoteFileSame(SyncDataBean bean, HeadObjectResult headObjectResult) throws IOException {
        final String eTag = headObjectResult.getMetadata().getContentMD5();
        if (StringUtils.isNullOrEmpty(eTag)) {
            return false;
        }
        String path = bean.getLocalSavePath();
        String localETag = BinaryUtil.calculateBase64Md5(path);
        boolean exist = StringUtils.safelyEquals(eTag, localETag);
        if (exist) {
            Debug.d(getClass(), path + " has exist ");
        }
        return exist;
    }

    /**
     * When the local file is empty there is nothing to compare against, so no HEAD request is made
     * and a blank result is emitted instead.
     */
    private Observable<HeadObjectResult> headRemoteObject(final SyncDataBean bean, final GetObjectBean getObjectBean) {
        if (FileUtils.isEmpty(bean.getLocalSavePath())) {
            return Observable.just(new HeadObjectResult());
        }
        return getOssManager().headObject(getObjectBean);
    }

    public OssManager getOssManager() {
        return getSyncBundle().getOssManager();
    }

    private KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public String getDocumentId() {
        return replicatorInfo.getDocumentId();
    }

    /**
     * Duplicates are judged by record id rather than by OSS path, using a linear scan of the
     * pending list.
     */
    private boolean containsRecord(SyncDataBean syncDataBean) {
        for (SyncDataBean cachedBean : syncDataBeans) {
            if (StringUtils.safelyEquals(cachedBean.getRecordId(), syncDataBean.getRecordId())) {
                return true;
            }
        }
        return false;
    }

    private void addNewBeans(List<SyncDataBean> newSyncDataBean) {
        if (CollectionUtils.isNullOrEmpty(newSyncDataBean)) {
            return;
        }
        for (SyncDataBean syncDataBean : newSyncDataBean) {
            if (!containsRecord(syncDataBean)) {
                syncDataBeans.add(syncDataBean);
            }
        }
    }

    /**
     * Only an OSS ServiceException with HTTP status 404 counts as missing remote data.
     */
    public boolean isDataNotFound(final Throwable throwable) {
        return throwable instanceof ServiceException && ((ServiceException) throwable).getStatusCode() == 404;
    }

    /**
     * Only records in the given snapshot are marked failed, yet the whole pending list is cleared.
     * The next syncSyncDataFile call therefore starts from new records only.
     */
    private void failBeansOnNetworkError(List<SyncDataBean> toSyncBeans) {
        for (SyncDataBean bean : toSyncBeans) {
            final String key = bean.getOssFilePath();
            taskManager.onTaskFail(key, OnyxErrorType.NETWORK_ERROR);
        }
        syncDataBeans.clear();
        postSyncProgressEvent();
    }

    @SuppressLint("CheckResult")
    public Observable<String> computeMd5(String pushPath) {
        return new ComputeFileBase64MD5Action().setFilePath(pushPath).build();
    }

    /**
     * Snapshot of task manager counters: finished flag, error types, successful tasks, successful
     * pushes and total tasks.
     */
    public void postSyncProgressEvent() {
        getEventBusHolder().post(new DocDataSyncProgressEvent()
                .setFinished(taskManager.isAllTaskFinished())
                .setErrorTypes(taskManager.getErrorTypes())
                .setCompleted(taskManager.getSyncSuccessTaskCount())
                .setPushCompletedCount(taskManager.getPushSuccessTaskCount())
                .setTotal(taskManager.getTotalTaskCount()));
    }

    public EventBusHolder getEventBusHolder() {
        return eventBusHolder;
    }

    /**
     * Drops pending records and closes the task manager.
     */
    public void close() {
        syncDataBeans.clear();
        taskManager.close();
    }

}
