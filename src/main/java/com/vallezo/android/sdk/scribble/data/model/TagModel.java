/*
 * Holds a tag row tied to a document id and a page id, with a count, text content and a status. It
 * is saved through DBFlow, and save stamps the dates first. Setters return this so calls can be
 * chained.
 */
package com.vallezo.android.sdk.scribble.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class TagModel extends BaseModel {

    /**
     * Values for status; the field defaults to 0, which is TAG_ENABLED.
     */
    public static class TagStatus {
        public static final int TAG_ENABLED = 0;
        public static final int TAG_FORCE_REMOVED = 1;
        public static final int TAG_REMOVED = 2;
    }

    public String uniqueId;
    public String userId;

    public String documentId;

    public String pageUniqueId;

    public int tagCount;

    public Date createdAt = null;

    public Date updatedAt = null;

    public String content;

    public int status = 0;

    /**
     * Sets createdAt only when missing and refreshes updatedAt on each call. Unlike ResourceModel
     * it never generates uniqueId, which stays whatever was set.
     */
    public void beforeSave(){
        if(createdAt == null) {
            createdAt = new Date();
        }
        updatedAt = new Date();
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public int getStatus() {
        return status;
    }

    public int getTagCount() {
        return tagCount;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Dates must be stamped before DBFlow writes the row, so beforeSave runs first.
     */
    @Override
    public boolean save(){
        beforeSave();
        return super.save();
    }

    public TagModel setContent(String content) {
        this.content = content;
        return this;
    }

    public TagModel setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public TagModel setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public TagModel setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public TagModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public TagModel setTagCount(int tagCount) {
        this.tagCount = tagCount;
        return this;
    }

    public TagModel setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public TagModel setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public TagModel setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
