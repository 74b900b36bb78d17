/*
 * Tracks the sync state of one task: whether it is a push or a pull, its status code, how often it
 * failed, its last error type and the subscription that runs it. The start methods set type and
 * status together, and syncSuccess and syncError record outcomes. isFinished combines success with
 * the retry count, so a caller can tell when to stop relaunching a task.
 */
package com.vallezo.android.boox.common.task;

import com.vallezo.android.sdk.data.model.OnyxErrorType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskHolder implements TaskRunnable {

    /**
     * After three syncError calls isFinished turns true even without success. A retry count of 1
     * or 2 still allows another launch, but 3 does not.
     */
    public static final int TASK_RETRY_COUNT_LIMIT = 3;
    // Status: 0 idle, 1 push started, 2 pull started, 3 success, 4 error.
    private int status = 0;
    // Type: 0 push, 1 pull.
    private int type = 1;
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private Disposable taskDisposable;
    private int errorType = OnyxErrorType.NONE;

    private void incrementRetryCount() {
        retryCount.addAndGet(1);
    }

    @Override
    public Observable create() {
        return null;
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

    public boolean isFinished() {
        return isSuccess() || retryCount.get() >= TASK_RETRY_COUNT_LIMIT;
    }

    public boolean isPushType() {
        return type == 0;
    }

    public boolean isSuccess() {
        return status == 3;
    }


    public boolean isSyncError() {
        return status == 4;
    }

    public boolean isSyncing() {
        return status == 2 || status == 1;
    }

    public boolean isSyncingOrFinished() {
        return isSyncing() || isFinished();
    }

    public TaskHolder setErrorType(int errorType) {
        this.errorType = errorType;
        return this;
    }

    public TaskHolder setStatus(int status) {
        this.status = status;
        return this;
    }

    public TaskHolder setTaskDisposable(Disposable taskDisposable) {
        this.taskDisposable = taskDisposable;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TaskHolder startPull() {
        setType(1);
        setStatus(2);
        return this;
    }

    public TaskHolder startPush() {
        setType(0);
        setStatus(1);
        return this;
    }

    /**
     * Disposes the running subscription before status 4 is recorded. Each call adds one retry, and
     * a status 4 holder is neither syncing nor finished until the limit is reached.
     */
    public TaskHolder syncError(int errorType) {
        cancelTask();
        setStatus(4);
        incrementRetryCount();
        setErrorType(errorType);
        return this;
    }

    public TaskHolder syncSuccess() {
        setStatus(3);
        return this;
    }
}
