/*
 * Tracks one OSS push or pull task: its direction, status, last error type, retry count and the
 * RxJava Disposable of its running work. It starts as PENDING and PULL with no error. startPull or
 * startPush sets the direction and a running status, and syncSuccess marks SUCCESS. syncError
 * disposes the running work, marks ERROR, counts one retry and stores the error. isFinished and
 * isSyncingOrFinished tell callers whether the task needs running again.
 */
package com.vallezo.android.sdk.data.config.oss;

import com.vallezo.android.sdk.data.model.OnyxErrorType;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

public class OssTaskHolder {

    /**
     * Once three syncError calls have been made, isFinished returns true whatever the error was.
     */
    public static final int OSS_RETRY_COUNT_LIMIT = 3;

    private int status = OssStatus.PENDING;
    private int errorType = OnyxErrorType.NONE;
    private int type = OssType.PULL;
    private Disposable taskDisposable;
    /**
     * Grows only in syncError, and no method here resets it, so it counts failures over the
     * holder's whole life.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    private void incrementRetryCount() {
        retryCount.addAndGet(1);
    }

    public void cancelTask() {
        if (taskDisposable != null && !taskDisposable.isDisposed()) {
            taskDisposable.dispose();
        }
    }

    public int getErrorType() {
        return errorType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Example: after two syncError(NETWORK_ERROR) calls, the count of 2 is below 3, but the error
     * check still returns true, so the task is done after its first network failure.
     */
    public boolean isFinished() {
        if (isSuccess()) {
            return true;
        }
        if (retryCount.get() >= OSS_RETRY_COUNT_LIMIT) {
            return true;
        }
        // These two errors end the task at once instead of waiting for the retry limit.
        if (errorType == OnyxErrorType.NETWORK_ERROR || errorType == OnyxErrorType.USER_STORAGE_TOO_LOW) {
            return true;
        }
        return false;
    }

    public boolean isPullType() {
        return type == OssType.PULL;
    }

    public boolean isPushType() {
        return type == OssType.PUSH;
    }

    /**
     * Example: the third syncError(THUMBNAIL_CLOUD_FILE_NOT_EXIST) raises the count to 3, so this
     * returns true even though the status is ERROR.
     */
    public boolean isSuccess() {
        if (status == OssStatus.SUCCESS) {
            return true;
        }
        return errorType == OnyxErrorType.THUMBNAIL_CLOUD_FILE_NOT_EXIST && retryCount.get() >= OSS_RETRY_COUNT_LIMIT;
    }

    public boolean isSyncError() {
        return status == OssStatus.ERROR;
    }

    public boolean isSyncing() {
        return status == OssStatus.PULLING || status == OssStatus.PUSHING;
    }

    public boolean isSyncingOrFinished() {
        return isSyncing() || isFinished();
    }

    public OssTaskHolder setErrorType(int errorType) {
        this.errorType = errorType;
        return this;
    }

    public OssTaskHolder setStatus(int status) {
        this.status = status;
        return this;
    }

    public OssTaskHolder setTaskDisposable(Disposable taskDisposable) {
        this.taskDisposable = taskDisposable;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OssTaskHolder startPull() {
        setType(OssType.PULL);
        setStatus(OssStatus.PULLING);
        return this;
    }

    public OssTaskHolder startPush() {
        setType(OssType.PUSH);
        setStatus(OssStatus.PUSHING);
        return this;
    }

    /**
     * Disposes the running work before recording the failure, and increments the count before
     * storing the error, so isSuccess and isFinished see both updates together.
     */
    public OssTaskHolder syncError(int errorType) {
        cancelTask();
        setStatus(OssStatus.ERROR);
        incrementRetryCount();
        setErrorType(errorType);
        return this;
    }

    public OssTaskHolder syncSuccess() {
        setStatus(OssStatus.SUCCESS);
        return this;
    }
}
