/*
 * Event carrying a document id fixed at construction and read through a getter.
 */
package com.vallezo.android.boox.note.event.sync;

public class NewNoteShapeSaveEvent {

    private String documentId;

    public NewNoteShapeSaveEvent(final String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentId() {
        return this.documentId;
    }
}
