/*
 * Maps one note-tree entry, a library or a document, to a DBFlow row through public fields and
 * plain getters and setters. Beyond storage it answers a few derived questions: the entry kind
 * from type, the page count from pageNameList, and whether id is positive. beforeSave stamps the
 * times and the data version before a save. The extra info is converted to and from JSON text in
 * extraAttributes on every call, with no cached copy.
 */
package com.vallezo.android.sdk.scribble.data;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.vallezo.android.sdk.data.note.NoteDeviceInfo;
import com.vallezo.android.sdk.data.note.NoteExtraInfo;
import com.vallezo.android.sdk.data.note.NotePageInfo;
import com.vallezo.android.sdk.data.note.NotePenInfo;
import com.vallezo.android.sdk.data.note.NoteVersion;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.ThumbnailRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;

/**
 * A note or library (folder) of the note tree, as a row of the NoteModel table (see
 * NoteModel_Table). type 0 is a library, 1 a document. status 1 is a note in use; 0 is in the
 * recycle bin. The extra info (active scene) is kept as JSON in extraAttributes.
 */
public class NoteModel extends BaseModel {

    /**
     * Any other type value makes both isDocument and isLibrary false.
     */
    public static final int TYPE_LIBRARY = 0;
    public static final int TYPE_DOCUMENT = 1;

    /**
     * Also the starting eraserWidth of NoteDrawingArgs.
     */
    private static final float DEFAULT_ERASER_RADIUS = 15.0f;
    /**
     * Stays 0 on a new object, which hasValidId treats as not valid.
     */
    public long id;
    public Date createdAt;
    public Date updatedAt;
    public String uniqueId;
    public String parentUniqueId;
    public String subPageName;
    public String title;
    /**
     * Raw JSON of the NoteExtraInfo. It is read and written through getNoteExtraInfo and
     * setNoteExtraInfo, or as plain text through the accessors further down.
     */
    public String extraAttributes;
    public int type;
    public float strokeWidth;
    public float eraserWidth;
    public NotePenInfo notePenInfo;
    public NotePageInfo notePageInfo;
    public NoteBackground noteBackground;
    public NoteDeviceInfo deviceInfo;
    public int strokeColor;
    public int currentShapeType;
    public int background;
    public int lineLayoutBackground;
    public int position;
    /**
     * Its size is the page count; a null list means zero pages.
     */
    public PageNameList pageNameList;
    public PageNameList richTextPageNameList;
    /**
     * The same pair that NoteDrawingArgs holds as pageOriginWidth and pageOriginHeight.
     */
    public float pageOriginWidth;
    public float pageOriginHeight;
    public String source;
    public String associateDate;
    public int asyncStatus;
    public int encryptionType;
    public String digest;
    public String associationId;
    public int associationType;
    public int status;
    public long cloudNoteSize;
    public Date cloudUpdatedAt;
    public String commitId;
    /**
     * The private fields below are reached only through their getters and setters.
     */
    private Date embeddedAt;
    private int syncFrom;
    private int noteSyncStatus;
    private int favorite;
    private String userId;
    /**
     * beforeSave overwrites this with NoteVersion.latestVersion(), so a value from setVersion
     * lasts only until the next beforeSave.
     */
    private int version;
    private String groupId;
    public ThumbnailRes thumbnailRes;

    /**
     * Static, which lets NoteDrawingArgs use it as a field initializer with no NoteModel at hand.
     */
    public static float getDefaultEraserRadius() {
        return DEFAULT_ERASER_RADIUS;
    }

    public boolean isDocument() {
        // Compares type alone; status and the other fields play no part.
        return type == TYPE_DOCUMENT;
    }

    public boolean isLibrary() {
        return type == TYPE_LIBRARY;
    }

    public boolean hasValidId() {
        // Zero and negative ids both count as not valid.
        return id > 0;
    }

    public int getPageCount() {
        // Example: a list of 3 page names gives 3; a null list gives 0.
        return pageNameList == null ? 0 : pageNameList.size();
    }

    /**
     * Stamps the save time: updatedAt always, createdAt when unset, and the current data version.
     */
    public void beforeSave() {
        // One Date serves both stamps, so on the first save createdAt and updatedAt are equal.
        // Later saves move only updatedAt.
        Date now = new Date();
        if (createdAt == null) {
            createdAt = now;
        }
        updatedAt = now;
        // Every save marks the row with NoteVersion.latestVersion(), even a row first written
        // under an older version.
        version = NoteVersion.latestVersion();
    }

    public NoteExtraInfo getNoteExtraInfo() {
        // A null or empty string skips parsing, so an empty string never reaches the JSON parser.
        NoteExtraInfo info = StringUtils.isNullOrEmpty(extraAttributes) ? null : JSONUtils.parseObject(extraAttributes, NoteExtraInfo.class);
        // Never returns null. When there is nothing to parse, or parsing yields null, a fresh
        // NoteExtraInfo comes back. Changes to the returned object are kept only after passing it
        // to setNoteExtraInfo.
        return info == null ? new NoteExtraInfo() : info;
    }

    public void setNoteExtraInfo(NoteExtraInfo noteExtraInfo) {
        // Null clears the column, after which getNoteExtraInfo returns a fresh empty
        // NoteExtraInfo.
        this.extraAttributes = noteExtraInfo == null ? null : JSONUtils.toJson(noteExtraInfo);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * A date set here survives beforeSave, which fills createdAt only when it is null.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * beforeSave replaces this with the save time.
     */
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public void setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public String getSubPageName() {
        return subPageName;
    }

    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    /**
     * Stored as given, with no check; getNoteExtraInfo parses it later.
     */
    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * A new object starts at 0 here, unlike NoteDrawingArgs, which starts at its default width of
     * 3.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    /**
     * A new object starts at 0 here, not at DEFAULT_ERASER_RADIUS.
     */
    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public NotePenInfo getNotePenInfo() {
        return notePenInfo;
    }

    public void setNotePenInfo(NotePenInfo notePenInfo) {
        this.notePenInfo = notePenInfo;
    }

    public NotePageInfo getNotePageInfo() {
        return notePageInfo;
    }

    public void setNotePageInfo(NotePageInfo notePageInfo) {
        this.notePageInfo = notePageInfo;
    }

    public NoteBackground getNoteBackground() {
        return noteBackground;
    }

    public void setNoteBackground(NoteBackground noteBackground) {
        this.noteBackground = noteBackground;
    }

    public NoteDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(NoteDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getCurrentShapeType() {
        return currentShapeType;
    }

    public void setCurrentShapeType(int currentShapeType) {
        this.currentShapeType = currentShapeType;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getLineLayoutBackground() {
        return lineLayoutBackground;
    }

    public void setLineLayoutBackground(int lineLayoutBackground) {
        this.lineLayoutBackground = lineLayoutBackground;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PageNameList getPageNameList() {
        return pageNameList;
    }

    /**
     * This also changes what getPageCount returns.
     */
    public void setPageNameList(PageNameList pageNameList) {
        this.pageNameList = pageNameList;
    }

    public PageNameList getRichTextPageNameList() {
        return richTextPageNameList;
    }

    /**
     * Not counted by getPageCount, which looks only at pageNameList.
     */
    public void setRichTextPageNameList(PageNameList richTextPageNameList) {
        this.richTextPageNameList = richTextPageNameList;
    }

    public float getPageOriginWidth() {
        return pageOriginWidth;
    }

    public void setPageOriginWidth(float pageOriginWidth) {
        this.pageOriginWidth = pageOriginWidth;
    }

    public float getPageOriginHeight() {
        return pageOriginHeight;
    }

    public void setPageOriginHeight(float pageOriginHeight) {
        this.pageOriginHeight = pageOriginHeight;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAssociateDate() {
        return associateDate;
    }

    public void setAssociateDate(String associateDate) {
        this.associateDate = associateDate;
    }

    public int getAsyncStatus() {
        return asyncStatus;
    }

    public void setAsyncStatus(int asyncStatus) {
        this.asyncStatus = asyncStatus;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public int getAssociationType() {
        return associationType;
    }

    public void setAssociationType(int associationType) {
        this.associationType = associationType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCloudNoteSize() {
        return cloudNoteSize;
    }

    public void setCloudNoteSize(long cloudNoteSize) {
        this.cloudNoteSize = cloudNoteSize;
    }

    public Date getCloudUpdatedAt() {
        return cloudUpdatedAt;
    }

    public void setCloudUpdatedAt(Date cloudUpdatedAt) {
        this.cloudUpdatedAt = cloudUpdatedAt;
    }

    public String getCommitId() {
        return commitId;
    }

    public void setCommitId(String commitId) {
        this.commitId = commitId;
    }

    public Date getEmbeddedAt() {
        return embeddedAt;
    }

    public void setEmbeddedAt(Date embeddedAt) {
        this.embeddedAt = embeddedAt;
    }

    public int getSyncFrom() {
        return syncFrom;
    }

    public void setSyncFrom(int syncFrom) {
        this.syncFrom = syncFrom;
    }

    public int getNoteSyncStatus() {
        return noteSyncStatus;
    }

    public void setNoteSyncStatus(int noteSyncStatus) {
        this.noteSyncStatus = noteSyncStatus;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public ThumbnailRes getThumbnailRes() {
        return thumbnailRes;
    }

    public void setThumbnailRes(ThumbnailRes thumbnailRes) {
        this.thumbnailRes = thumbnailRes;
    }
}
