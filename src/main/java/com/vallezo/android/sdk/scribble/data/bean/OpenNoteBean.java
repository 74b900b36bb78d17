/*
 * Carries the request to open a note: which document or group, what it is associated with, its
 * title, the page to start on, and images to insert. Setters return this so calls can be chained,
 * except setCreate, which returns nothing. The fields are also public and can be set directly.
 */
package com.vallezo.android.sdk.scribble.data.bean;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenNoteBean {
    public String associationId;
    public int associationType = 0;
    public String documentId;
    /**
     * Both this and supportChangeNote default to true, so a caller must clear them explicitly to
     * turn the behaviour off.
     */
    public boolean jumpBackToNote = true;
    /**
     * Private, with a plain getter and a void setter, so it cannot sit inside a setter chain.
     */
    private boolean create;
    public String groupId;
    public List<String> insertImageFiles = new ArrayList<>();
    /**
     * -1 is the default when no page is chosen; any real page index must be set explicitly.
     */
    public int pageIndex = -1;
    public String parentUniqueId;
    public boolean supportChangeNote = true;
    public String title;

    /**
     * Reports whether any image paths are waiting to be inserted, judged by
     * CollectionUtils.isNonBlank on the current list.
     */
    public boolean hasInsertImage() {
        return CollectionUtils.isNonBlank(insertImageFiles);
    }

    public boolean isCreate() {
        return create;
    }

    public OpenNoteBean setAssociationId(String associationId) {
        this.associationId = associationId;
        return this;
    }

    public OpenNoteBean setAssociationType(int associationType) {
        this.associationType = associationType;
        return this;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public OpenNoteBean setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public OpenNoteBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Replaces the list reference rather than copying into the default empty list, so later
     * changes to the caller's list show up here.
     */
    public OpenNoteBean setInsertImageFiles(List<String> insertImageFiles) {
        this.insertImageFiles = insertImageFiles;
        return this;
    }

    public OpenNoteBean setJumpBackToNote(boolean jumpBackToNote) {
        this.jumpBackToNote = jumpBackToNote;
        return this;
    }

    public OpenNoteBean setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public OpenNoteBean setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
        return this;
    }

    public OpenNoteBean setSupportChangeNote(boolean supportChangeNote) {
        this.supportChangeNote = supportChangeNote;
        return this;
    }

    public OpenNoteBean setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Prints only documentId and title; every other field is left out of log output.
     */
    @Override
    public String toString() {
        return "OpenNoteBean{" +
                "documentId='" + documentId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
