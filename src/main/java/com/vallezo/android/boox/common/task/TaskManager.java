/*
 * Runs a set of id-keyed sync tasks, launching one at a time, and tracks their outcomes. Callers
 * add holders with placeTaskHolder or start(id, task). start() subscribes to the first holder that
 * is neither syncing nor finished. The completion or error callback then records the result, drops
 * the entry when it is done and calls advanceSync, which either launches the next task or calls
 * sendTaskProgress once every remaining entry is finished. The map is unsynchronized; several
 * methods are marked for the main thread, and the subscriptions observe on it.
 */
package com.vallezo.android.boox.common.task;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;

import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.sdk.data.model.OnyxErrorType;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {
    private final static int MAX_SYNC_TASKS = 4;
    /**
     * Static, so it counts successes across every TaskManager instance until resetTaskFinishCount
     * sets it back to zero. onTaskSuccess adds one even when the id has no holder.
     */
    public static AtomicInteger taskFinishCount = new AtomicInteger();
    private final Map<String, TaskHolder> taskHolders = new HashMap<>();

    /**
     * Used by startPull and startPush, so marking a task as started also registers an id that was
     * never placed.
     */
    private TaskHolder getOrCreateTaskHolder(String id) {
        TaskHolder taskHolder = taskHolders.get(id);
        if (taskHolder == null) {
            taskHolder = new TaskHolder();
            taskHolders.put(id, taskHolder);
        }
        return taskHolder;
    }

    private int countSyncingTasks() {
        int count = 0;
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            TaskHolder taskHolder = entry.getValue();
            if (taskHolder.isSyncing()) {
                count++;
            }
        }
        return count;
    }

    private void onEntrySyncSuccess(Map.Entry entry) throws Exception {
        onSyncSuccess((String) entry.getKey());
    }

    /**
     * The throwable is not inspected; every failed subscription is recorded as PULL_DATA_ERROR.
     */
    private void onEntrySyncError(Map.Entry entry, Object throwable) throws Exception {
        onSyncError((String) entry.getKey(), OnyxErrorType.PULL_DATA_ERROR);
    }


    /**
     * A failed task stays in the map with status 4 while it has retries left, so the next start()
     * can launch it again. After its third failure it is removed.
     */
    private void onSyncError(String id, int errorType) {
        onTaskFail(id, errorType);
        if (isTaskSyncFinished(id)) {
            taskHolders.remove(id);
        }
        advanceSync();
        Logger.d(getClass(), "onSyncError:" + id + ",errorType:" + errorType);
    }

    /**
     * Entries are removed right after success, so the success counters and isAllTaskSuccess only
     * see successes recorded through the public onTaskSuccess.
     */
    private void onSyncSuccess(String id) {
        onTaskSuccess(id);
        taskHolders.remove(id);
        advanceSync();
        Logger.d(getClass(), "onSyncSuccess:" + id);
    }

    /**
     * Because finished entries are removed, isAllTaskFinished is also true for an empty map, since
     * zero finished equals zero total.
     */
    private void advanceSync() {
        if (isAllTaskFinished()) {
            sendTaskProgress();
        } else {
            start();
        }
    }

    public static void resetTaskFinishCount() {
        taskFinishCount.set(0);
    }

    /**
     * Unlike reset, this disposes each holder's subscription before clearing, so a running task
     * stops instead of calling back into the emptied map.
     */
    public void close() {
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            entry.getValue().cancelTask();
        }
        taskHolders.clear();
    }

    public boolean containsTask(String id) {
        return taskHolders.containsKey(id);
    }

    /**
     * Collects the distinct error types of holders still at status 4, in map iteration order.
     * Holders already removed by onSyncError are not included.
     */
    public List<Integer> getErrorTypes() {
        List<Integer> errorTypes = new ArrayList<>();
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            TaskHolder taskHolder = entry.getValue();
            int errorType = taskHolder.getErrorType();
            if (taskHolder.isSyncError() && !errorTypes.contains(errorType)) {
                errorTypes.add(errorType);
            }
        }
        return errorTypes;
    }

    public int getPushSuccessTaskCount() {
        int count = 0;
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            TaskHolder taskHolder = entry.getValue();
            if (taskHolder.isPushType() && taskHolder.isSuccess()) {
                count++;
            }
        }
        return count;
    }

    public int getSyncFinishTaskCount() {
        int count = 0;
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            TaskHolder taskHolder = entry.getValue();
            if (taskHolder.isFinished()) {
                count++;
            }
        }
        return count;
    }

    public int getSyncSuccessTaskCount() {
        int count = 0;
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            TaskHolder taskHolder = entry.getValue();
            if (taskHolder.isSuccess()) {
                count++;
            }
        }
        return count;
    }

    public int getTotalTaskCount() {
        return CollectionUtils.getSize(taskHolders);
    }

    public boolean isAllTaskFinished() {
        return getSyncFinishTaskCount() == getTotalTaskCount();
    }

    public boolean isAllTaskSuccess() {
        return getSyncSuccessTaskCount() == getTotalTaskCount();
    }

    /**
     * True for an empty map, or when every push task has succeeded; pull tasks are ignored.
     */
    public boolean isPushTaskSuccess() {
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            TaskHolder taskHolder = entry.getValue();
            if (taskHolder.isPushType() && !taskHolder.isSuccess()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Strictly greater than four: with four tasks syncing, start() still launches one more, so up
     * to five can run.
     */
    public boolean isSyncTaskOutOfLimit() {
        return countSyncingTasks() > MAX_SYNC_TASKS;
    }

    public boolean isTaskSyncFinished(String id) {
        TaskHolder taskHolder = taskHolders.get(id);
        return taskHolder != null && taskHolder.isFinished();
    }

    public boolean isTaskSyncingOrFinished(String id) {
        TaskHolder taskHolder = taskHolders.get(id);
        return taskHolder != null && taskHolder.isSyncingOrFinished();
    }

    public void onTaskFail(String id, int errorType) {
        TaskHolder taskHolder = taskHolders.get(id);
        if (taskHolder != null) {
            taskHolder.syncError(errorType);
        }
    }

    public void onTaskSuccess(String id) {
        taskFinishCount.addAndGet(1);
        TaskHolder taskHolder = taskHolders.get(id);
        if (taskHolder != null) {
            taskHolder.syncSuccess();
        }
    }

    @MainThread
    public void placeTaskHolder(String id) {
        placeTaskHolder(id, new TaskHolder());
    }

    public void reset() {
        taskHolders.clear();
    }


    /**
     * 启动同步任务，如需需获取结果：isAllTaskFinished，isAllTaskSuccess。
     */
    @SuppressLint("CheckResult")
    @MainThread
    public void start() {
        if (isSyncTaskOutOfLimit()) {
            return;
        }
        for (Map.Entry<String, TaskHolder> entry : taskHolders.entrySet()) {
            // Status 4 holders with retries left pass this check and are relaunched here.
            if (entry.getValue().isSyncing() || entry.getValue().isFinished()) {
                continue;
            }
            // The holder's own create() supplies the work. Both subscribe consumers are empty, so
            // results are handled only by the doOnComplete and doOnError callbacks.
            Disposable taskDisposable = entry.getValue().create()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> onEntrySyncSuccess(entry))
                    .doOnError(throwable -> onEntrySyncError(entry, throwable))
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            // The entry is marked as a syncing pull only after subscribing, then the loop stops,
            // so each call launches at most one task.
            startPull(entry.getKey(), taskDisposable);
            break;
        }
    }

    public void startPull(String id, Disposable disposable) {
        getOrCreateTaskHolder(id).setTaskDisposable(disposable).startPull();
    }

    public void startPush(String id) {
        getOrCreateTaskHolder(id).startPush();
    }

    /**
     * The first holder placed for an id wins; a later one for the same id is ignored.
     */
    @MainThread
    public void placeTaskHolder(String id, TaskHolder holder) {
        if (containsTask(id)) {
            return;
        }
        taskHolders.put(id, holder);
    }

    public void startPush(String id, Disposable disposable) {
        getOrCreateTaskHolder(id).setTaskDisposable(disposable).startPush();
    }

    @MainThread
    public void start(String id, TaskHolder task) {
        placeTaskHolder(id, task);
        start();
    }

    public void sendTaskProgress() {
    }
}
