/*
 * Holds a tag attached to a document page for syncing: its text content, document and page ids, a
 * mode type and a status, with plain getters and setters.
 */
package com.vallezo.android.boox.note.model;

public class SyncTagModel extends BaseSyncModel {
    private String documentId;
    private String pageUniqueId;
    /**
     * Defaults to 1 while status defaults to 0; both are public, so they can be set directly as
     * well as through the setters.
     */
    public int modeType = 1;
    public int status = 0;
    private String content;

    public String getContent() {
        return content;
    }

    public String getDocumentId() {
        return documentId;
    }

    public int getModeType() {
        return modeType;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
