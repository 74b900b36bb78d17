/*
 * Event carrying a document id in a public mutable field.
 */
package com.vallezo.android.boox.note.event.note;

public class ThumbnailUpdateEvent {

    public String documentId;

    public ThumbnailUpdateEvent(final String documentId) {
        this.documentId = documentId;
    }



}
