/*
 * Event carrying a LocalRecordModel given at construction; the field has a getter but no setter.
 */
package com.vallezo.android.boox.note.event.sync;

import com.vallezo.android.boox.note.model.LocalRecordModel;

public class AddResourceCommitPointEvent {

    private LocalRecordModel recordModel;

    public AddResourceCommitPointEvent(final LocalRecordModel recordModel) {
        this.recordModel = recordModel;
    }

    public LocalRecordModel getRecordModel() {
        return this.recordModel;
    }
}
