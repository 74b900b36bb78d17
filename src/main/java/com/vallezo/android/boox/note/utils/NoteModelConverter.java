/*
 * Converts notes and tags between local models (NoteModel, TagModel) and sync models
 * (SyncNoteModel, SyncTagModel). Going to sync, pen fields are grouped into PenInfo, encryption
 * fields into Encryption and association fields into Association. Coming back, these groups are
 * unpacked, and each group is skipped when it is null. Converting from sync also rewrites the
 * paths of file backgrounds that do not exist locally, trying a resource file path and then two
 * names in the note's local resource data folder. Sync timestamps are turned into Dates with new
 * Date(long), so they are epoch milliseconds.
 */
package com.vallezo.android.boox.note.utils;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.data.note.Association;
import com.vallezo.android.boox.note.data.note.Encryption;
import com.vallezo.android.boox.note.data.note.PenInfo;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.model.TagModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoteModelConverter {

    /**
     * Changes the BkGroundRes objects inside the sync model's NoteBackground in place and returns
     * that same object. It returns null when there is no background. The document background and
     * each per-page background are resolved, and a null page map is skipped.
     */
    private static NoteBackground resolveNoteBackground(SyncNoteModel syncNoteModel) {
        NoteBackground noteBackground = syncNoteModel.getNoteBackground();
        if (noteBackground == null) {
            return null;
        }
        final BkGroundRes docBackground = noteBackground.getDocBKGround();
        resolveBkGroundFile(syncNoteModel, docBackground);
        final Map<String, BkGroundRes> pageBackgroundMap = noteBackground.pageBKGroundMap;
        if (pageBackgroundMap != null) {
            for (Map.Entry<String, BkGroundRes> entry : pageBackgroundMap.entrySet()) {
                resolveBkGroundFile(syncNoteModel, entry.getValue());
            }
        }

        return noteBackground;
    }

    /**
     * Only file-type backgrounds whose current value is not an existing file and whose resource id
     * is not empty are rewritten; all others are left alone.
     */
    private static void resolveBkGroundFile(SyncNoteModel syncNoteModel, BkGroundRes bkGroundRes) {
        if (bkGroundRes == null || !BkGroundRes.isFileBkGroundRes(bkGroundRes) || FileUtils.fileExist(bkGroundRes.getValue())) {
            return;
        }
        final String bkGroundId = bkGroundRes.getResId();
        if (StringUtils.isNullOrEmpty(bkGroundId)) {
            return;
        }
        // Strips the "_<resIndex>" suffix from the id, so id "abc_2" with resIndex 2 becomes
        // "abc". String.replace removes every occurrence of the suffix, not only the trailing one.
        final String pageSuffix = new StringBuilder().append("_").append(bkGroundRes.getResIndex()).toString();
        final String trimmedBkGroundId = bkGroundId.endsWith(pageSuffix) ? bkGroundId.replace(pageSuffix, "") : bkGroundId;
        // First candidate: the resource file path for the trimmed id, using the extension of the
        // old value.
        final String fileBkGroundPath = DirUtils.getResourceFilePath(trimmedBkGroundId, DirUtils.getFileExtension(bkGroundRes.getValue(), null));
        String fileBkGroundLocalPath = fileBkGroundPath;
        // Second candidate: the note's local resource data folder with the file name of the old
        // value.
        if (!FileUtils.fileExist(fileBkGroundPath)) {
            fileBkGroundLocalPath = ResourcePathUtils.getLocalResourceDataFilePath(syncNoteModel.getUniqueId(), FileUtils.getFileName(bkGroundRes.getValue()));
        }
        // Third candidate: the same folder with the file name of the first candidate's path.
        if (!FileUtils.fileExist(fileBkGroundLocalPath)) {
            fileBkGroundLocalPath = ResourcePathUtils.getLocalResourceDataFilePath(syncNoteModel.getUniqueId(), FileUtils.getFileName(fileBkGroundPath));
        }
        // The value is set to the last candidate reached, even if that file does not exist either.
        bkGroundRes.setValue(fileBkGroundLocalPath);
    }

    /**
     * Keeps the first tag for each content string and returns null for later tags with the same
     * content. The seen set belongs to this call, so no state is shared across calls.
     */
    public static List<SyncTagModel> filterDuplicatedTags(List<SyncTagModel> list) {
        Set<String> uniqueContentList = new HashSet<>();
        return CollectionUtils.transformData(list, syncTagModel -> {
            if (uniqueContentList.contains(syncTagModel.getContent())) {
                return null;
            }
            uniqueContentList.add(syncTagModel.getContent());
            return syncTagModel;
        });
    }

    /**
     * Null entries are skipped, and the list itself must not be null.
     */
    public static List<SyncNoteModel> fromLocalNoteList(List<NoteModel> noteModelList) {
        final List<SyncNoteModel> resultList = new ArrayList<>();
        for (NoteModel noteModel : noteModelList) {
            if (noteModel == null) {
                continue;
            }
            resultList.add(fromLocalNoteModel(noteModel));
        }
        return resultList;
    }

    /**
     * The background is passed through as is, with no path resolution. The user id is not set in
     * this direction, while fromSyncNoteModel reads it.
     */
    public static SyncNoteModel fromLocalNoteModel(NoteModel noteModel) {
        SyncNoteModel syncNoteModel = new SyncNoteModel();
        syncNoteModel.setCreatedAt(DateTimeUtil.getDateTime(noteModel.getCreatedAt()));
        syncNoteModel.setUpdatedAt(DateTimeUtil.getDateTime(noteModel.getUpdatedAt()));
        syncNoteModel.setUniqueId(noteModel.getUniqueId());
        syncNoteModel.setParentUniqueId(noteModel.getParentUniqueId());
        syncNoteModel.setSubPageName(noteModel.getSubPageName());
        syncNoteModel.setTitle(noteModel.getTitle());
        syncNoteModel.setType(noteModel.getType());
        // PenInfo, Encryption and Association are created each time, so a sync model built here
        // never has these groups null, even when their fields are empty.
        PenInfo penInfo = new PenInfo();
        penInfo.setStrokeWidth(noteModel.getStrokeWidth());
        penInfo.setEraserWidth(noteModel.getEraserWidth());
        penInfo.setStrokeColor(noteModel.getStrokeColor());
        penInfo.setCurrentShapeType(noteModel.getCurrentShapeType());
        penInfo.setPenData(noteModel.getNotePenInfo());
        syncNoteModel.setPenInfo(penInfo);
        syncNoteModel.setNotePageInfo(noteModel.getNotePageInfo());
        syncNoteModel.setNoteBackground(noteModel.getNoteBackground());
        syncNoteModel.setPosition(noteModel.getPosition());
        syncNoteModel.setPageNameList(noteModel.getPageNameList());
        syncNoteModel.setRichTextPageNameList(noteModel.getRichTextPageNameList());
        syncNoteModel.setExtraInfo(noteModel.getNoteExtraInfo());
        syncNoteModel.setFavorite(noteModel.getFavorite());
        syncNoteModel.setSource(noteModel.getSource());
        Encryption encryption = new Encryption();
        encryption.setEncryptionType(noteModel.getEncryptionType());
        encryption.setDigest(noteModel.getDigest());
        syncNoteModel.setEncryption(encryption);
        Association association = new Association();
        association.setAssociationId(noteModel.getAssociationId());
        association.setAssociationType(noteModel.getAssociationType());
        syncNoteModel.setAssociation(association);
        syncNoteModel.setStatus(noteModel.getStatus());
        syncNoteModel.setDeviceInfo(noteModel.getDeviceInfo());
        syncNoteModel.setThumbnailRes(noteModel.getThumbnailRes());

        return syncNoteModel;
    }

    public static NoteModel fromSyncNoteModel(SyncNoteModel syncNoteModel) {
        NoteModel noteModel = new NoteModel();
        // The sync timestamps are read as epoch milliseconds.
        noteModel.setCreatedAt(new Date(syncNoteModel.getCreatedAt()));
        noteModel.setUpdatedAt(new Date(syncNoteModel.getUpdatedAt()));
        noteModel.setUniqueId(syncNoteModel.getUniqueId());
        noteModel.setParentUniqueId(syncNoteModel.getParentUniqueId());
        noteModel.setSubPageName(syncNoteModel.getSubPageName());
        noteModel.setTitle(syncNoteModel.getTitle());
        noteModel.setType(syncNoteModel.getType());
        // A null PenInfo leaves the NoteModel's pen fields at whatever the new NoteModel starts
        // with.
        PenInfo penInfo = syncNoteModel.getPenInfo();
        if (penInfo != null) {
            noteModel.setStrokeWidth(penInfo.getStrokeWidth());
            noteModel.setEraserWidth(penInfo.getEraserWidth());
            noteModel.setStrokeColor(penInfo.getStrokeColor());
            noteModel.setCurrentShapeType(penInfo.getCurrentShapeType());
            noteModel.setNotePenInfo(penInfo.getPenData());
        }
        noteModel.setNotePageInfo(syncNoteModel.getNotePageInfo());
        // Because resolveNoteBackground works in place, the sync model's own background paths are
        // rewritten too.
        noteModel.setNoteBackground(resolveNoteBackground(syncNoteModel));
        noteModel.setPosition(syncNoteModel.getPosition());
        noteModel.setUserId(syncNoteModel.getUser());
        noteModel.setPageNameList(syncNoteModel.getPageNameList());
        noteModel.setSource(syncNoteModel.getSource());
        noteModel.setDeviceInfo(syncNoteModel.getDeviceInfo());
        noteModel.setThumbnailRes(syncNoteModel.getThumbnailRes());
        noteModel.setRichTextPageNameList(syncNoteModel.getRichTextPageNameList());
        noteModel.setNoteExtraInfo(syncNoteModel.getExtraInfo());
        // Reads the public favorite field directly rather than through a getter.
        noteModel.setFavorite(syncNoteModel.favorite);
        Encryption encryption = syncNoteModel.getEncryption();
        if (encryption != null) {
            noteModel.setEncryptionType(encryption.getEncryptionType());
            noteModel.setDigest(encryption.getDigest());
        }
        Association association = syncNoteModel.getAssociation();
        if (association != null) {
            noteModel.setAssociationId(association.getAssociationId());
            noteModel.setAssociationType(association.getAssociationType());
        }
        noteModel.setStatus(syncNoteModel.getStatus());

        return noteModel;
    }

    /**
     * Copies each field directly; the created and updated times are read as epoch milliseconds.
     */
    static public TagModel fromSyncTagModel(SyncTagModel syncTagModel) {
        TagModel tagModel = new TagModel();
        tagModel.setUniqueId(syncTagModel.getUniqueId());
        tagModel.setCreatedAt(new Date(syncTagModel.getCreatedAt()));
        tagModel.setUpdatedAt(new Date(syncTagModel.getUpdatedAt()));
        tagModel.setUserId(syncTagModel.getUser());
        tagModel.setDocumentId(syncTagModel.getDocumentId());
        tagModel.setPageUniqueId(syncTagModel.getPageUniqueId());
        tagModel.setStatus(syncTagModel.getStatus());
        tagModel.setContent(syncTagModel.getContent());
        return tagModel;
    }

    /**
     * Null or empty input gives a new empty list, and null entries are skipped.
     */
    static public List<TagModel> fromSyncTagModelList(List<SyncTagModel> syncTagModelList) {
        final List<TagModel> tagModels = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(syncTagModelList)) {
            return tagModels;
        }
        for (SyncTagModel syncTagModel : syncTagModelList) {
            if (syncTagModel == null) {
                continue;
            }
            tagModels.add(fromSyncTagModel(syncTagModel));
        }
        return tagModels;
    }

    /**
     * Collects the unique ids of notes that are not library type, in input order; the list and
     * every element must be non-null, because isLibraryType is called on each element.
     */
    public static List<String> getDocTypeIdList(List<SyncNoteModel> syncNoteModels) {
        List<String> docTypeIdList = new ArrayList<>();
        for (SyncNoteModel noteModel : syncNoteModels) {
            if (!noteModel.isLibraryType()) {
                CollectionUtils.safeAdd(docTypeIdList, noteModel.getUniqueId());
            }
        }
        return docTypeIdList;
    }
}
