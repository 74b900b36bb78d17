/*
 * Event with public content and documentId fields, filled through setters that return this so
 * calls can be chained.
 */
package com.vallezo.android.boox.note.event.richtext;

public class RichTextSetContentEvent {
    public String content;
    public String documentId;

    public RichTextSetContentEvent setContent(String content) {
        this.content = content;
        return this;
    }

    public RichTextSetContentEvent setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }
}
