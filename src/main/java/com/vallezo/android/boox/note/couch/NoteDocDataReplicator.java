/*
 * Handles per-document sync callbacks for note records on top of DocDataReplicator. sync loads the
 * sync-data records for the current document id as a stream and hands each one to
 * syncSyncDataFile. It posts a progress event when the stream completes or fails. Each callback
 * unwraps its bean into a LocalRecordModel, skips beans without one, and acts only for the
 * matching record types.
 */
package com.vallezo.android.boox.note.couch;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.event.note.ThumbnailUpdateEvent;
import com.vallezo.android.boox.note.event.sync.AddResourceCommitPointEvent;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.note.record.action.LoadSyncDataRecordListAction;
import com.vallezo.android.boox.note.record.action.MarkDoneRecordAction;
import com.vallezo.android.boox.sync.replicator.DocDataReplicator;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;

@SuppressLint("CheckResult")
public class NoteDocDataReplicator extends DocDataReplicator {

    public NoteDocDataReplicator(EventBusHolder eventBusHolder, ReplicatorInfo replicatorInfo) {
        super(eventBusHolder, replicatorInfo);
    }

    /**
     * Null when the bean has no record object or holds another type, which is logged; every caller
     * skips such beans.
     */
    @Nullable
    private LocalRecordModel toRecordModel(SyncDataBean bean) {
        if (bean.getRecordObject() == null) {
            return null;
        }
        if (!(bean.getRecordObject() instanceof LocalRecordModel)) {
            Debug.e(getClass(), "error record object： " + bean.getRecordObject().getClass());
            return null;
        }
       return (LocalRecordModel) bean.getRecordObject();
    }

    private void handleSyncError(Throwable throwable) throws Exception {
        postSyncProgressEvent();
    }

    /**
     * Only resource records post a commit-point event, and they post it on the holder's event bus
     * rather than the global one.
     */
    @Override
    public void addDataCommitPoint(SyncDataBean bean) {
        if (!LocalRecordType.isResourceRecord(bean.getRecordType())) {
            return;
        }
        LocalRecordModel recordModel = toRecordModel(bean);
        if (recordModel != null) {
            getEventBusHolder().post(new AddResourceCommitPointEvent(recordModel));
        }
    }

    /**
     * A sync status of 2 or a thumbnail record triggers a thumbnail refresh for this document on
     * the global bus. The record is marked done whenever it unwraps, whether or not the refresh
     * fires.
     */
    @Override
    public void onDataSyncSuccess(SyncDataBean bean) {
        LocalRecordModel recordModel = toRecordModel(bean);
        if (recordModel == null) {
            return;
        }
        if (bean.getSyncStatus() == 2 ||
                LocalRecordType.isThumbnailRecord(recordModel.getRecordType())) {
            GlobalEventBus.getInstance().post(new ThumbnailUpdateEvent(getDocumentId()));
        }
        new MarkDoneRecordAction(recordModel).execute();
    }

    @Override
    public void onPullDataSaveSuccess(SyncDataBean bean) {
        LocalRecordModel recordModel = toRecordModel(bean);
        if (recordModel == null) {
            return;
        }
        Debug.d(getClass(), "pull ossFile: " + bean.getLocalSavePath());
    }

    public void onSyncError(Throwable throwable) {
        postSyncProgressEvent();
    }

    /**
     * The empty onNext consumer leaves the per-item work to doOnNext. The error consumer only
     * logs, after doOnError has already posted progress, so a failed load still updates progress.
     */
    @Override
    @SuppressLint("CheckResult")
    public void sync() {
        new LoadSyncDataRecordListAction(getDocumentId())
                .build()
                .doOnNext(this::syncSyncDataFile)
                .doOnComplete(this::postSyncProgressEvent)
                .doOnError(this::onSyncError)
                .subscribe(bean -> { }, throwable -> Debug.e(getClass(), "sync error: " + throwable));
    }
}
