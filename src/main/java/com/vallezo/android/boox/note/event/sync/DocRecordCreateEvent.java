/*
 * Carries a list of local record models to a document replicator, which receives it through its
 * post method when pull-point records are created.
 */
package com.vallezo.android.boox.note.event.sync;

import com.vallezo.android.boox.note.model.LocalRecordModel;

import java.util.List;

public class DocRecordCreateEvent {
    private final List<LocalRecordModel> recordModelList;

    public DocRecordCreateEvent(List<LocalRecordModel> recordModelList) {
        this.recordModelList = recordModelList;
    }

    public List<LocalRecordModel> getRecordModelList() {
        return recordModelList;
    }
}
