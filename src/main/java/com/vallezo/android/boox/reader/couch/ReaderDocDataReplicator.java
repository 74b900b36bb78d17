/*
 * Runs data sync for one reader document. sync() loads the reader sync data list, passes each
 * emitted item to syncSyncDataFile, and sends errors to SyncProgressErrorConsumer. The
 * commit-point, pull-save and data-success callbacks inherited from DocDataReplicator are
 * overridden with empty bodies. onSyncError only posts a sync progress event.
 */
package com.vallezo.android.boox.reader.couch;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.reader.doc.action.LoadReaderSyncDataListAction;
import com.vallezo.android.boox.sync.replicator.DocDataReplicator;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;

import app.reader.sync.replicator.SyncProgressErrorConsumer;

public class ReaderDocDataReplicator extends DocDataReplicator {

    public ReaderDocDataReplicator(EventBusHolder bus, ReplicatorInfo replicatorInfo) {
        super(bus, replicatorInfo);
    }

    @Override
    public void addDataCommitPoint(SyncDataBean syncDataBean) {

    }

    @Override
    public void onPullDataSaveSuccess(SyncDataBean syncDataBean) {

    }

    @Override
    public void onDataSyncSuccess(SyncDataBean syncDataBean) {

    }

    private void handleSyncError(final Throwable throwable) throws Exception {
        postSyncProgressEvent();
    }

    public void onSyncError(Throwable throwable) {
        postSyncProgressEvent();
    }

    @Override
    @SuppressLint("CheckResult")
    public void sync() {
        Debug.w(getClass(), "sync");
        // Both subscribe handlers are empty because the work happens in doOnNext and doOnError;
        // the error lambda keeps RxJava from reporting the error as undelivered.
        new LoadReaderSyncDataListAction(this).build()
                .doOnNext(this::syncSyncDataFile)
                .doOnError(new SyncProgressErrorConsumer(this))
                .subscribe(data -> { }, throwable -> { });
    }
}
