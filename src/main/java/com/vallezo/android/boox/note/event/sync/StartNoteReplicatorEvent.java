/*
 * Event carrying a list of document ids plus an appendToFront flag that starts false and is set
 * through a chainable setter.
 */
package com.vallezo.android.boox.note.event.sync;

import java.util.List;

public class StartNoteReplicatorEvent {
    private List<String> docIdList;
    private boolean appendToFront = false;

    public StartNoteReplicatorEvent(final List<String> idList) {
        this.docIdList = idList;
    }

    public List<String> getDocIdList() {
        return this.docIdList;
    }

    public boolean isAppendToFront() {
        return appendToFront;
    }

    public StartNoteReplicatorEvent setAppendToFront(boolean appendToFront) {
        this.appendToFront = appendToFront;
        return this;
    }
}
