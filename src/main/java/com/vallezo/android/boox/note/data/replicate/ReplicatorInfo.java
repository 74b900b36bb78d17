/*
 * Carries the per-document state of one queued or running sync: what triggered it, how often it
 * was retried, timestamps for its phases, and a NoteDocSyncStatus holding progress. Instances come
 * only from create, which stamps createAt with the current time and sets the trigger source to
 * REPLICATOR. The on* methods stamp phase times. printSyncLog reads closeAt and prepareStartAt, so
 * onPrepareStart and onClose both need to run before it.
 */
package com.vallezo.android.boox.note.data.replicate;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.data.sync.NoteDocSyncStatus;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;

import java.util.Date;

public class ReplicatorInfo {

    private long closeAt;
    private long createAt;           // 创建时间
    private String documentId;
    private boolean noticedPullData;
    private long openAt;
    private long prepareStartAt;
    private int retryCount;          // 重试次数
    private long startAt;            // 开始时间
    private long planCloseAt;        // 计划关闭时间
    /**
     * forceReset replaces this object rather than clearing it, so any reference held to the old
     * object stops reflecting this replicator.
     */
    private NoteDocSyncStatus syncStatus = new NoteDocSyncStatus();
    private int triggerSource;

    private ReplicatorInfo(String documentId) {
        this.triggerSource = ReplicateTriggerSource.REPLICATOR;
        this.documentId = documentId;
        initCreateAt();
    }

    private void initCreateAt() {
        setCreateAt(System.currentTimeMillis());
    }

    public static ReplicatorInfo create(String documentId) {
        return new ReplicatorInfo(documentId);
    }

    public ReplicatorInfo addRetryCount() {
        this.retryCount++;
        return this;
    }

    public void forceReset() {
        this.planCloseAt = 0;
        syncStatus = new NoteDocSyncStatus();
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getDocumentId() {
        return documentId;
    }

    public long getPlanCloseAt() {
        return planCloseAt;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getStartAt() {
        return startAt;
    }

    public NoteDocSyncStatus getSyncStatus() {
        return syncStatus;
    }

    public int getTriggerSource() {
        return triggerSource;
    }

    public boolean isNoticedPullData() {
        return noticedPullData;
    }

    public boolean isWaiting() {
        // Shape status 5 marks the waiting state. A fresh NoteDocSyncStatus starts at 4, so it is
        // not waiting.
        return getSyncStatus().getShapeStatus() == 5;
    }

    public boolean isWaitingClose() {
        // A planCloseAt of 0 means no close is planned. Otherwise, with planCloseAt 1000 and the
        // clock at 1200, for example, a waiting replicator is due to close.
        return planCloseAt != 0 && isWaiting() && System.currentTimeMillis() >= planCloseAt;
    }

    public void onClose() {
        setCloseAt(System.currentTimeMillis());
    }

    public void onOpen() {
        setOpenAt(System.currentTimeMillis());
    }

    public void onPrepareStart() {
        setPrepareStartAt(System.currentTimeMillis());
    }

    public void onStart() {
        setStartAt(System.currentTimeMillis());
    }

    public void printSyncLog() {
        // Skips logging when no shape or data totals were recorded. The logged duration uses 0 for
        // either timestamp that was never stamped.
        if (!syncStatus.hasSyncData()) {
            return;
        }
        Debug.d(getClass(), documentId + " sync use time: "
                + (closeAt - prepareStartAt) + "ms " + syncStatus.toDataString());
    }

    public void reset() {
        // Only a waiting replicator is reset; one that is still syncing keeps its status and plan.
        if (!isWaiting())
            return;
        forceReset();
    }

    public void setCloseAt(long closeAt) {
        this.closeAt = closeAt;
    }

    public ReplicatorInfo setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public ReplicatorInfo setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public void setNoticedPullData(boolean noticedPullData) {
        this.noticedPullData = noticedPullData;
    }

    public void setOpenAt(long openAt) {
        this.openAt = openAt;
    }

    public ReplicatorInfo setPlanCloseAt(long planCloseAt) {
        this.planCloseAt = planCloseAt;
        return this;
    }

    public void setPrepareStartAt(long prepareStartAt) {
        this.prepareStartAt = prepareStartAt;
    }

    public ReplicatorInfo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public ReplicatorInfo setStartAt(long startAt) {
        this.startAt = startAt;
        return this;
    }

    public ReplicatorInfo setTriggerSource(int triggerSource) {
        this.triggerSource = triggerSource;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // The constructor always sets createAt, so the date formatted here is the enqueue moment
        // unless setCreateAt changed it.
        return "documentId: " + documentId + ", "
                + "triggerSource: " + triggerSource + ", "
                + "retryCount: " + retryCount + ", "
                + "createAt: " + DateTimeUtil.formatDate(new Date(createAt));
    }
}
