/*
 * Carries a document id, background resource and config together for
 * BKGroundManager.setBkGroundBean and drawExportBKGround, with setters that return this for
 * chaining.
 */
package com.vallezo.android.sdk.scribble.data;

import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;

public class BkGroundBean {
    private String documentId;
    private BkGroundRes bkGroundRes;
    /**
     * May stay null; BKGroundManager then keeps its existing config.
     */
    private BKGroundConfig config;

    public BkGroundRes getBkGroundRes() {
        return bkGroundRes;
    }

    public BKGroundConfig getConfig() {
        return config;
    }

    public String getDocumentId() {
        return documentId;
    }

    public BkGroundBean setBkGroundRes(BkGroundRes bkGroundRes) {
        this.bkGroundRes = bkGroundRes;
        return this;
    }

    public BkGroundBean setConfig(BKGroundConfig config) {
        this.config = config;
        return this;
    }

    public BkGroundBean setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }
}
