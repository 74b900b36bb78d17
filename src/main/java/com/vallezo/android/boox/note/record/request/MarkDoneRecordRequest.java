/*
 * Settles one local record. A thumbnail-type record is passed to the provider's makeDone call with
 * its document, user, type and status. If that call returns false, or the record is of any other
 * type, its sync status is set to 0 and the record is updated.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class MarkDoneRecordRequest extends RxBaseRequest<MarkDoneRecordRequest> {

    private final LocalRecordModel recordModel;

    public MarkDoneRecordRequest(LocalRecordModel recordModel) {
        this.recordModel = recordModel;
    }

    @Override
    public MarkDoneRecordRequest execute() throws Exception {
        if(!makeDoneRecord()) {
            recordModel.setSyncStatus(0);
            LocalRecordProvider.updateNoteRecord(recordModel);
        }

        return this;
    }

    private boolean makeDoneRecord() throws Exception {
        if (recordModel.getRecordType() != LocalRecordType.THUMBNAIL) {
            return false;
        }
        return LocalRecordProvider.makeDoneRecordModel(recordModel.getDocumentId(), recordModel.getUser(),recordModel.getRecordType(),recordModel.getSyncStatus());
    }
}
