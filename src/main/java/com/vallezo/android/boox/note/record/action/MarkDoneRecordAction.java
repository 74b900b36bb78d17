/*
 * Runs a mark-done request for one local record on the record scheduler and emits the action
 * itself once the request finishes. The request's effect is on the stored record; the emitted
 * value carries nothing more.
 */
package com.vallezo.android.boox.note.record.action;

import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.record.RecordDataManager;
import com.vallezo.android.boox.note.record.request.MarkDoneRecordRequest;

import io.reactivex.Observable;

public class MarkDoneRecordAction extends BaseRecordDataAction<MarkDoneRecordAction> {

    private final LocalRecordModel recordModel;

    public MarkDoneRecordAction(LocalRecordModel recordModel) {
        this.recordModel = recordModel;
    }

    @Override
    public Observable<MarkDoneRecordAction> create() {
        return getRecordDataManager().createObservable()
                .map(this::executeMarkDone)
                .map(this::handleRequestResult);
    }

    private MarkDoneRecordAction onRequestDone(MarkDoneRecordRequest markDoneRecordRequest) throws Exception {
        return this;
    }

    /**
     * Runs on the record data manager's single thread because createObservable observes on it; an
     * exception from execute ends the stream with an error.
     */
    private MarkDoneRecordRequest executeMarkDone(RecordDataManager recordDataManager) throws Exception {
        return new MarkDoneRecordRequest(recordModel).execute();
    }

    public MarkDoneRecordAction handleRequestResult(MarkDoneRecordRequest request) {
        return this;
    }
}
