/*
 * Event naming the document and page whose shapes failed to load. The constructor's pageId
 * argument is stored as pageUniqueId.
 */
package com.vallezo.android.sdk.scribble.event;

public class PageLoadShapeErrorEvent {

    private String documentId;
    private String pageUniqueId;

    public PageLoadShapeErrorEvent(final String documentId, final String pageId) {
        this.documentId = documentId;
        this.pageUniqueId = pageId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }
}
