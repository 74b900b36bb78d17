/*
 * Immutable holder of a list of ids; the list itself is stored by reference.
 */
package com.vallezo.android.boox.note.event.sync;

import java.util.List;

public class PullNoteTreeEvent {
    private final List<String> idList;

    public PullNoteTreeEvent(final List<String> idList) {
        this.idList = idList;
    }

    public List<String> getIdList() {
        return idList;
    }
}
