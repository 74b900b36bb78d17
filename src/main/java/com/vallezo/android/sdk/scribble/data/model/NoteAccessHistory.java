package com.vallezo.android.sdk.scribble.data.model;

/**
 * Row of the NoteAccessHistory table (see NoteAccessHistory_Table): when a note was opened.
 */
public class NoteAccessHistory extends BaseNoteModel {

    private String documentId;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
