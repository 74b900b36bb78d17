/*
 * Holds the mutable state of one open note: its document, parent and current-page ids, page
 * position and count, dirty and opened flags, background, thumbnail, encryption and sync settings.
 * Each setter returns the same instance so calls can be chained. Nothing is validated, so callers
 * must keep the index, count and ids consistent themselves. The viewport and zoom queries are
 * forwarded to the held RenderMeasure. The current PageInfo is created lazily on first request.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.NoteDeviceInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.ThumbnailRes;
import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;

public class NoteInfo {
    public String parentUniqueId;
    public String documentUniqueId;
    public String currentPageUniqueId;

    public int currentPageIndex;
    public int pageCount;
    public boolean dirty;
    public BkGroundRes currentBackground;
    public ThumbnailRes thumbnailRes;
    public boolean isDocOpened;
    // 0 means the note is not encrypted
    public int encryptionType = 0;
    /**
     * Starts null and stays null until setDefaultPageRect is called, so getDefaultPageRect may
     * return null.
     */
    private Rect defaultPageRect;
    public PageInfo currentPageInfo;
    /**
     * These three start as fresh instances, so their getters return non-null unless a setter
     * replaces them. getViewPortRect, getViewPortScale and getZoomRect dereference renderMeasure
     * without a check, so it must stay non-null.
     */
    private BKGroundConfig bkGroundConfig = new BKGroundConfig();
    private RenderMeasure renderMeasure = new RenderMeasure();
    private NoteDeviceInfo noteDeviceInfo = new NoteDeviceInfo();
    // 1 means sync is enabled
    private int noteSyncStatus = 1;
    public boolean useDocBKGround;
    private boolean hasRichText;

    /**
     * Same as the no-arg constructor: every field starts at its declared default, with sync
     * enabled, no encryption and page index and count both 0.
     */
    public static NoteInfo create() {
        return new NoteInfo();
    }

    public BKGroundConfig getBkGroundConfig() {
        return bkGroundConfig;
    }

    public BkGroundRes getCurrentBackground() {
        return currentBackground;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * Creates an empty PageInfo on the first call and keeps it, so repeated calls return the same
     * object and callers may change it in place. After setCurrentPageInfo(null), the next call
     * builds a fresh one.
     */
    public PageInfo getCurrentPageInfo() {
        if (currentPageInfo == null) {
            currentPageInfo = new PageInfo();
        }
        return currentPageInfo;
    }

    public String getCurrentPageUniqueId() {
        return currentPageUniqueId;
    }

    public Rect getDefaultPageRect() {
        return defaultPageRect;
    }

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public NoteDeviceInfo getNoteDeviceInfo() {
        return noteDeviceInfo;
    }

    public int getNoteSyncStatus() {
        return noteSyncStatus;
    }

    public int getPageCount() {
        return pageCount;
    }

    public RenderMeasure getRenderMeasure() {
        return renderMeasure;
    }

    /**
     * Returns null when no thumbnail is set; otherwise returns the thumbnail's value, which can
     * itself be null.
     */
    @Nullable
    public String getThumbnailResValue() {
        if (thumbnailRes == null) {
            return null;
        }
        return thumbnailRes.value;
    }

    public RectF getViewPortRect() {
        return getRenderMeasure().getViewPortRect();
    }

    public float getViewPortScale() {
        return getRenderMeasure().getViewPortScale();
    }

    public RectF getZoomRect() {
        return getRenderMeasure().getZoomRect();
    }

    /**
     * Any nonzero type counts as encrypted, not just one particular value.
     */
    public boolean hasEncryption() {
        return encryptionType != 0;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isDocOpened() {
        return isDocOpened;
    }

    public boolean isHasRichText() {
        return hasRichText;
    }

    /**
     * Compares against pageCount - 1, so with pageCount 3 only index 2 is last. With pageCount 0
     * the target is -1, so index 0 reports false.
     */
    public boolean isLastPage() {
        return currentPageIndex == pageCount - 1;
    }

    /**
     * Only a status of exactly 1 enables sync; 0, 2 or any other value reads as disabled.
     */
    public boolean isSyncEnabled() {
        return getNoteSyncStatus() == 1;
    }

    public boolean isUseDocBKGround() {
        return useDocBKGround;
    }

    /**
     * Replaces the config object outright rather than copying into it, so the caller's instance is
     * the one held afterwards.
     */
    public NoteInfo setBkGroundConfig(BKGroundConfig bkGroundConfig) {
        this.bkGroundConfig = bkGroundConfig;
        return this;
    }

    public NoteInfo setCurrentBackground(BkGroundRes currentBackground) {
        this.currentBackground = currentBackground;
        return this;
    }

    public NoteInfo setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
        return this;
    }

    public NoteInfo setCurrentPageInfo(PageInfo currentPageInfo) {
        this.currentPageInfo = currentPageInfo;
        return this;
    }

    public NoteInfo setCurrentPageUniqueId(String currentPageUniqueId) {
        this.currentPageUniqueId = currentPageUniqueId;
        return this;
    }

    public NoteInfo setDefaultPageRect(Rect defaultPageRect) {
        this.defaultPageRect = defaultPageRect;
        return this;
    }

    public NoteInfo setDirty(boolean dirty) {
        this.dirty = dirty;
        return this;
    }

    public NoteInfo setDocOpened(boolean docOpened) {
        isDocOpened = docOpened;
        return this;
    }

    public NoteInfo setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        return this;
    }

    public NoteInfo setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
        return this;
    }

    public NoteInfo setHasRichText(boolean hasRichText) {
        this.hasRichText = hasRichText;
        return this;
    }

    public NoteInfo setNoteDeviceInfo(NoteDeviceInfo noteDeviceInfo) {
        this.noteDeviceInfo = noteDeviceInfo;
        return this;
    }

    public NoteInfo setNoteSyncStatus(int noteSyncStatus) {
        this.noteSyncStatus = noteSyncStatus;
        return this;
    }

    public NoteInfo setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public NoteInfo setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
        return this;
    }

    public NoteInfo setRenderMeasure(RenderMeasure renderMeasure) {
        this.renderMeasure = renderMeasure;
        return this;
    }

    public NoteInfo setThumbnailRes(ThumbnailRes thumbnailRes) {
        this.thumbnailRes = thumbnailRes;
        return this;
    }

    public NoteInfo setUseDocBKGround(boolean useDocBKGround) {
        this.useDocBKGround = useDocBKGround;
        return this;
    }
}
