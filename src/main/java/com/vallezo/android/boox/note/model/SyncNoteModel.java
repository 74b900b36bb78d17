/*
 * Models a note for syncing: title, status, type, favorite flag, page name lists, per-page info
 * and backgrounds, pen, device and thumbnail data, and an association. create builds a new enabled
 * note with a fresh id and equal created and updated times. copy clones an existing note through a
 * JSON round trip and then gives the clone new note and page ids. Page re-keying runs through
 * updateToNewPageId, which replaces every page id and moves the matching background and page-info
 * map entries under the new ids so the three stay in step.
 */
package com.vallezo.android.boox.note.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.note.data.note.Association;
import com.vallezo.android.boox.note.data.note.Encryption;
import com.vallezo.android.boox.note.data.note.PenInfo;
import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.data.note.NoteDeviceInfo;
import com.vallezo.android.sdk.data.note.NoteExtraInfo;
import com.vallezo.android.sdk.data.note.NotePageInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.ThumbnailRes;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.scribble.utils.BackgroundUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Date;
import java.util.Map;

public class SyncNoteModel extends BaseSyncModel {
    public static final int INVALID = -1;
    public static final int FAVORITE_YES = 1;
    public static final int FAVORITE_NO = 0;
    public static final int TYPE_LIBRARY = 0;
    public static final int TYPE_DOCUMENT = 1;

    public Encryption encryption;
    public String title;
    public String source;
    public int status;
    public int type;
    public int favorite;
    public int total;
    public int position;
    public String subPageName;
    public String parentUniqueId;
    public PageNameList pageNameList;
    public PageNameList richTextPageNameList;
    public NotePageInfo notePageInfo;
    public NoteExtraInfo extraInfo;
    public NoteBackground noteBackground;
    public PenInfo penInfo;
    public NoteDeviceInfo deviceInfo;
    public ThumbnailRes thumbnailRes;
    public Association association;
    /**
     * Starts at -1 and stays there until setNotePointSize is called.
     */
    public long notePointSize = -1;

    public static SyncNoteModel create(String title) {
        return create(title, TYPE_LIBRARY);
    }

    /**
     * The associationType argument goes only into the Association; the type field keeps its
     * default of 0. Status 1 makes isEnabled true, and createdAt is the current time in
     * milliseconds, copied into updatedAt so both match.
     */
    public static SyncNoteModel create(final String title, int associationType) {
        SyncNoteModel model = new SyncNoteModel();

        Association association = new Association();
        association.setAssociationType(associationType);
        model.setAssociation(association);
        model.setUniqueId(BaseModel.generateUniqueId());
        model.setDeviceInfo(new NoteDeviceInfo());
        model.setTitle(title);
        model.setStatus(1);

        model.setCreatedAt(new Date().getTime());
        model.setUpdatedAt(model.getCreatedAt());
        return model;
    }

    public SyncNoteModel copy() {
        // Serializing to JSON and parsing back yields a separate object graph, so later edits to
        // the clone's lists and maps leave this note untouched.
        SyncNoteModel model = JSON.parseObject(JSONUtils.toJson(this), SyncNoteModel.class);
        model.setFavorite(false);
        // The new id is set before the background is duplicated, so resourceDuplicate receives the
        // clone's id rather than the source's.
        model.setUniqueId(BaseModel.generateUniqueId());
        // updateToNewPageId iterates the list without a null check, so it is only called when a
        // page list exists.
        if (model.getPageNameList() != null) {
            model.updateToNewPageId();
        }
        if (model.getNoteBackground() != null) {
            BackgroundUtils.resourceDuplicate(model.getNoteBackground(), model.getUniqueId());
        }
        // createdAt is reset to 0 while updatedAt keeps the copied value; beforeSave then runs on
        // the clone as the last step.
        model.setCreatedAt(0);
        model.beforeSave();
        return model;
    }

    public Association getAssociation() {
        return association;
    }

    /**
     * A note with no Association counts as TYPE_LIBRARY, the same value that create(title) passes.
     */
    public int getAssociationType() {
        if (association == null) {
            return TYPE_LIBRARY;
        }
        return association.associationType;
    }

    public NoteDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Encryption getEncryption() {
        return encryption;
    }

    public NoteExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public NoteBackground getNoteBackground() {
        return noteBackground;
    }

    public NotePageInfo getNotePageInfo() {
        return notePageInfo;
    }

    public long getNotePointSize() {
        return notePointSize;
    }

    public String getPageName(int index) {
        // Unlike getPageNameListSize this does not guard against a null list, so callers need a
        // page list and an index below its size.
        return getPageNameList().get(index);
    }

    public PageNameList getPageNameList() {
        return pageNameList;
    }

    public int getPageNameListSize() {
        PageNameList pageNameList = getPageNameList();
        return pageNameList == null ? 0 : pageNameList.size();
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public PenInfo getPenInfo() {
        return penInfo;
    }

    public int getPosition() {
        return position;
    }

    public PageNameList getRichTextPageNameList() {
        return richTextPageNameList;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getSubPageName() {
        return subPageName;
    }

    public ThumbnailRes getThumbnailRes() {
        return thumbnailRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return getStatus() == 1;
    }

    /**
     * Any non-zero value counts, so INVALID (-1) also reads as favorite. The annotation keeps this
     * boolean accessor out of JSON mapping.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isFavorite() {
        return favorite != FAVORITE_NO;
    }

    /**
     * Reads the type field, not the association type that create sets.
     */
    public boolean isLibraryType() {
        return getType() == TYPE_LIBRARY;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isScribbleScene() {
        // A note with no extra info is treated as the scribble scene, as is one whose active scene
        // is 0.
        return extraInfo == null || extraInfo.getActiveScene() == 0;
    }

    public void setAssociation(Association association) {
        this.association = association;
    }

    public void setDeviceInfo(NoteDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEncryption(Encryption encryption) {
        this.encryption = encryption;
    }

    public void setExtraInfo(NoteExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setFavorite(boolean favorite) {
        this.favorite = favorite ? FAVORITE_YES : FAVORITE_NO;
    }

    public void setNoteBackground(NoteBackground noteBackground) {
        this.noteBackground = noteBackground;
    }

    public void setNotePageInfo(NotePageInfo notePageInfo) {
        this.notePageInfo = notePageInfo;
    }

    public void setNotePointSize(long notePointSize) {
        this.notePointSize = notePointSize;
    }

    public void setPageNameList(PageNameList pageNameList) {
        this.pageNameList = pageNameList;
    }

    public void setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public void setPenInfo(PenInfo penInfo) {
        this.penInfo = penInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRichTextPageNameList(PageNameList richTextPageNameList) {
        this.richTextPageNameList = richTextPageNameList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    public void setThumbnailRes(ThumbnailRes thumbnailRes) {
        this.thumbnailRes = thumbnailRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Moves the background entry from the old page key to the new one. If the old key has no entry
     * nothing changes, and an entry already under the new key is replaced.
     */
    public void updateBackgroundToNewPageId(final String oldPageId, final String newPageId) {
        if (getNoteBackground() == null) {
            return;
        }
        final Map<String, BkGroundRes> map = getNoteBackground().getPageBKGroundMap();
        if (map == null) {
            return;
        }
        BkGroundRes res = map.remove(oldPageId);
        if (res != null) {
            map.put(newPageId, res);
        }
    }

    public void updatePageInfoToNewPageId(final String oldPageId, final String newPageId) {
        NotePageInfo info = getNotePageInfo();
        if (info == null) {
            return;
        }
        // Assumes getPageInfoMap is non-null whenever notePageInfo exists; the entry moves the
        // same way as in updateBackgroundToNewPageId.
        PageInfo pageInfo = info.getPageInfoMap().remove(oldPageId);
        if (pageInfo != null) {
            info.getPageInfoMap().put(newPageId, pageInfo);
        }
    }

    /**
     * Builds a fresh list instead of editing in place, so old ids are read while the new list
     * grows. Example: pages [a, b] become [x, y], with background and page-info entries moved from
     * a to x and from b to y. If an id appears twice, the first pass moves its entries and the
     * second finds none, so the second new id gets no entries. richTextPageNameList is not
     * touched.
     */
    public void updateToNewPageId() {
        PageNameList list = getPageNameList();
        PageNameList newPageNameList = new PageNameList();
        for (int i = 0; i < list.size(); ++i) {
            final String oldPageId = list.get(i);
            final String newPageId = UUIDUtils.randomRawUUID();
            updateBackgroundToNewPageId(oldPageId, newPageId);
            updatePageInfoToNewPageId(oldPageId, newPageId);
            newPageNameList.add(newPageId);
        }
        setPageNameList(newPageNameList);
    }
}
