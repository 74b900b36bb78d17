/*
 * Event reporting an integer save count fixed at construction and read through a getter.
 */
package com.vallezo.android.boox.note.event.sync;

public class DocPullRecordSaveFinishEvent {

    private int saveCount;

    public DocPullRecordSaveFinishEvent(final int saveCount) {
        this.saveCount = saveCount;
    }

    public int getSaveCount() {
        return this.saveCount;
    }
}
