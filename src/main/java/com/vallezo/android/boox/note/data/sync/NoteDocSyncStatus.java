/*
 * Tracks one document's sync progress with atomic counters and flags, plus a concurrent map of
 * request statuses keyed by pen id, so separate workers can each update their own part. Status
 * codes follow one rule throughout: 1 means in progress, 3 means failed, and every other value
 * counts as finished. isFinished requires the shape, data and request statuses all to be finished
 * and neither saving flag to be set; isSyncSuccess further requires that none of the three is 3.
 * getKSyncStatus condenses all this into a KSyncStatus of 1, 2 or 3 with summed shape and data
 * counts.
 */
package com.vallezo.android.boox.note.data.sync;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class NoteDocSyncStatus {

    /**
     * Data and shape statuses start at 4, which counts as finished, so a fresh instance with no
     * requests reports success with zero counts.
     */
    private AtomicInteger dataStatus = new AtomicInteger(4);
    /**
     * Stays null until the first non-empty call to addErrorTypes creates it.
     */
    private List<Integer> errorTypes;
    private Map<String, Integer> requestStatuses = new ConcurrentHashMap<>();
    private AtomicInteger shapeStatus = new AtomicInteger(4);
    /**
     * addTotalPullShapeCount adds to this counter, whereas the other counters are overwritten
     * through their setters.
     */
    private AtomicLong totalPullShapeCount = new AtomicLong();
    private AtomicBoolean savingPointRecordData = new AtomicBoolean();
    private AtomicBoolean savingResourceRecordData = new AtomicBoolean();

    private AtomicLong totalShapeCount = new AtomicLong();
    private AtomicLong completedShapeCount = new AtomicLong();
    private AtomicBoolean shapePushed = new AtomicBoolean();

    private AtomicLong totalDataCount = new AtomicLong();
    private AtomicLong completedDataCount = new AtomicLong();

    private AtomicLong pushCompletedDataCount = new AtomicLong();
    private AtomicLong completedPushDataCount = new AtomicLong();

    private AtomicLong completedPullDataCount = new AtomicLong();

    /**
     * Progress counts combine shapes and data. For example, 2 of 3 shapes plus 5 of 5 data items
     * give 7 completed of 8 total, which KSyncStatus shows as 87.
     */
    private long getCompletedCount() {
        return completedShapeCount.get() + completedDataCount.get();
    }

    private long getTotalCount() {
        return totalShapeCount.get() + totalDataCount.get();
    }

    /**
     * Skips codes already present, so repeated failures of one type are listed once; null or empty
     * input is ignored.
     */
    public void addErrorTypes(List<Integer> errors) {
        if (CollectionUtils.isNullOrEmpty(errors)) {
            return;
        }
        if (this.errorTypes == null) {
            this.errorTypes = new ArrayList<>();
        }
        for (Integer item : errors) {
            if (!this.errorTypes.contains(item)) {
                this.errorTypes.add(item);
            }
        }
    }

    public void addTotalPullShapeCount(long totalCount) {
        totalPullShapeCount.addAndGet(totalCount);
    }

    public int getDataStatus() {
        return dataStatus.get();
    }

    public List<Integer> getErrorTypes() {
        return errorTypes;
    }

    public KSyncStatus getKSyncStatus() {
        // The error list is passed by reference, and each counter is read separately, so values
        // updated during this call may come from different moments.
        KSyncStatus kSyncStatus = new KSyncStatus().setErrorTypeList(getErrorTypes())
                .setTotal(getTotalCount()).setCompleted(getCompletedCount());
        if (isFinished()) {
            // For example, shape status 2 and data status 3 with no requests is finished but not
            // successful, which gives 3.
            kSyncStatus.setStatus(isSyncSuccess() ? 2 : 3);
        } else {
            kSyncStatus.setStatus(1);
        }
        return kSyncStatus;
    }

    public int getRequestStatus() {
        boolean failed = false;
        // Any in-progress entry returns 1 at once. Otherwise a single failed entry gives 3, and an
        // empty map or all other values give 2. For {a: 3, b: 1} the result is 1 whatever the
        // iteration order.
        for (Map.Entry<String, Integer> entry : requestStatuses.entrySet()) {
            int status = entry.getValue();
            if (isSyncingStatus(status)) {
                return 1;
            }
            if (isFailedStatus(status)) {
                failed = true;
            }
        }
        return failed ? 3 : 2;
    }

    public boolean getSavingPointRecordData() {
        return savingPointRecordData.get();
    }

    public boolean getSavingResourceRecordData() {
        return savingResourceRecordData.get();
    }

    public int getShapeStatus() {
        return shapeStatus.get();
    }

    public boolean hasPullDocData() {
        return completedPullDataCount.get() > 0L;
    }

    public boolean hasPullShapeData() {
        return totalPullShapeCount.get() > 0L;
    }

    public boolean hasPushDocData() {
        return completedPushDataCount.get() > 0L;
    }

    public boolean hasPushedData() {
        // True once shapes are flagged as pushed or any pushed data has been counted.
        return shapePushed.get() || completedPushDataCount.get() > 0L;
    }

    public boolean hasSyncData() {
        // Only totals count, so a sync that found nothing to do reports no data even when
        // finished; printSyncLog relies on this to skip logging.
        return getTotalCount() > 0;
    }

    public boolean isDataStatusFinished() {
        return isStatusFinished(getDataStatus());
    }

    public boolean isFinished() {
        // Either saving flag being true keeps the sync unfinished even when all three statuses are
        // done.
        return isShapeStatusFinished() && isDataStatusFinished() &&
                isRequestStatusFinished() && !getSavingPointRecordData() && !getSavingResourceRecordData();
    }

    public boolean isRequestStatusFinished() {
        return isStatusFinished(getRequestStatus());
    }

    public boolean isShapeStatusFinished() {
        return isStatusFinished(getShapeStatus());
    }

    public boolean isSyncSuccess() {
        return isFinished() && getDataStatus() != 3
                && getShapeStatus() != 3
                && getRequestStatus() != 3;
    }

    /**
     * Only 1 is unfinished; 2, 3, 4 and the waiting value 5 checked by ReplicatorInfo all count as
     * finished.
     */
    private boolean isStatusFinished(int status) {
        return status != 1;
    }

    private boolean isFailedStatus(int status) {
        return status == 3;
    }

    private boolean isSyncingStatus(int status) {
        return status == 1;
    }

    /**
     * Removing the last in-progress entry lets getRequestStatus move from 1 to 2 or 3.
     */
    public void removeRequestStatus(String penId) {
        requestStatuses.remove(penId);
    }

    public NoteDocSyncStatus setCompletedDataCount(long completedDataCount) {
        this.completedDataCount.set(completedDataCount);
        return this;
    }

    public NoteDocSyncStatus setCompletedPullDataCount(long count) {
        completedPullDataCount.set(count);
        return this;
    }

    public NoteDocSyncStatus setCompletedPushDataCount(long count) {
        completedPushDataCount.set(count);
        return this;
    }

    public void setCompletedShapeCount(long completedShapeCount) {
        this.completedShapeCount.set(completedShapeCount);
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus.set(dataStatus);
    }

    public NoteDocSyncStatus setPushCompletedDataCount(long count) {
        pushCompletedDataCount.set(count);
        return this;
    }

    public void setRequestStatus(String penId, int requestStatus) {
        this.requestStatuses.put(penId, requestStatus);
    }

    public void setSavingPointRecordData(boolean savingPointRecordData) {
        this.savingPointRecordData.set(savingPointRecordData);
    }

    public void setSavingResourceRecordData(boolean savingPointRecordData) {
        this.savingResourceRecordData.set(savingPointRecordData);
    }

    public NoteDocSyncStatus setShapePushed(boolean pushed) {
        this.shapePushed.set(pushed);
        return this;
    }

    public void setShapeStatus(int shapeStatus) {
        this.shapeStatus.set(shapeStatus);
    }

    public NoteDocSyncStatus setTotalDataCount(long totalDataCount) {
        this.totalDataCount.set(totalDataCount);
        return this;
    }

    public void setTotalShapeCount(long totalShapeCount) {
        this.totalShapeCount.set(totalShapeCount);
    }

    public String toDataString() {
        StringBuilder builder = new StringBuilder("totalShapeCount: ")
                .append(totalShapeCount.get()).append(", completedShapeCount: ")
                .append(completedShapeCount.get()).append(", totalDataCount: ")
                .append(totalDataCount.get()).append(", completedDataCount: ")
                .append(completedDataCount.get());
        return builder.toString();
    }

    public String toShortString() {
        // Shows the same four counters as toDataString under short labels, preceded by the
        // isSyncSuccess result.
        StringBuilder builder = new StringBuilder("s: ").append(isSyncSuccess())
                .append(", tsc: ").append(totalShapeCount.get()).append(", csc: ")
                .append(completedShapeCount.get()).append(", tdc: ").append(totalDataCount.get())
                .append(", cdc: ").append(completedDataCount.get());
        return builder.toString();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("shapeStatus: ").append(getShapeStatus());
        builder.append(",dataStatus: ").append(getDataStatus());
        // Computes the request status by scanning the map, so the printed value reflects the
        // entries at this moment.
        builder.append(", requestStatus: ").append(getRequestStatus());
        builder.append(", totalShapeCount: ").append(totalShapeCount.get());
        builder.append(", completedShapeCount: ").append(completedShapeCount.get());
        builder.append(", totalDataCount: ").append(totalDataCount.get());
        builder.append(", completedDataCount: ").append(completedDataCount.get());
        builder.append(", savingPointRecordData: ").append(savingPointRecordData.get());
        builder.append(", savingResourceRecordData: ").append(savingResourceRecordData.get());
        builder.append(", shapePushed: ").append(shapePushed.get());
        builder.append(", completedPushDataCount: ").append(completedPushDataCount.get());
        builder.append(", completedPullDataCount: ").append(completedPullDataCount.get());
        return builder.toString();
    }
}
