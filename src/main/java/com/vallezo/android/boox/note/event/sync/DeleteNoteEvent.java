/*
 * Event holding a list of document ids; the list reference is stored as given, not copied.
 */
package com.vallezo.android.boox.note.event.sync;

import java.util.List;

public class DeleteNoteEvent {
    private List<String> docIdList;

    public DeleteNoteEvent(final List<String> docIdList) {
        this.docIdList = docIdList;
    }

    public List<String> getDocIdList() {
        return this.docIdList;
    }
}
