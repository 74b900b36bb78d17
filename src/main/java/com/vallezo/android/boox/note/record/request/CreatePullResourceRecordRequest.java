/*
 * Builds resource records to pull from a list of commit points, keeping only what is not already
 * present locally. execute() drops commit points with an empty document id, a commit type other
 * than 3, a non-resource record type or an empty commit id. It then resolves a file path, falling
 * back to the standard local resource path when the given path is unreadable. Non-thumbnail files
 * that already exist are skipped, as are thumbnails already stored in the record provider. Records
 * that pass get a fresh UUID and are listed; getRepoModelList() exposes them after execute().
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePullResourceRecordRequest extends BaseRecordRequest {

    private final List<NoteCommitPointModel> noteCommitPointList;

    private final List<LocalRecordModel> repoModelList = new ArrayList<>();

    /**
     * Maps a document id to the first thumbnail record listed for it during execute(); later
     * records for that document are checked against it.
     */
    private Map<String, LocalRecordModel> thumbnailRecordMap = new HashMap<>();

    public CreatePullResourceRecordRequest(List<NoteCommitPointModel> noteCommitPointList) {
        this.noteCommitPointList = noteCommitPointList;
    }

    @Override
    public void execute() throws Exception {
        if (isNoteCommitRecordsEmpty()) {
            return;
        }
        for (NoteCommitPointModel commitPoint : noteCommitPointList) {
            String documentId = commitPoint.getDocumentUniqueId();
            // Pull commit points are those with commit type 3; anything else is ignored.
            if (isDocumentIdIllegal(documentId) || !isCommitPointPullRecord(commitPoint)) {
                continue;
            }
            int recordType = commitPoint.getRecordType();
            String commitId = commitPoint.getCommitId();
            if (!LocalRecordType.isResourceRecord(recordType)) {
                continue;
            }
            if (isCommitIdEmpty(documentId, commitId)) {
                continue;
            }
            String recordFilePath = commitPoint.getRecordFilePath();
            String pageUniqueId = commitPoint.getPageUniqueId();

            // Stored thumbnails for this user, document and commit are dropped before any path
            // work or record creation.
            if (isThumbnailRecordExist(recordType, documentId, commitId)) {
                continue;
            }
            // An unreadable source path is replaced by the local resource path built from record
            // type, document, commit and the resolved extension.
            if (!FileUtils.fileCanRead(recordFilePath)) {
                recordFilePath = DirUtils.getLocalResourceFilePath(recordType, documentId, commitId, resolveFileExtension(commitPoint));
            }
            // Only non-thumbnail resources are skipped for an existing file; thumbnails continue
            // even when the file exists, and duplicates are handled by the record-store check
            // above and handleDuplicateThumbnail below.
            if (!LocalRecordType.isThumbnailRecord(recordType) && FileUtils.fileExist(recordFilePath)) {
                continue;
            }
            // The argument order here is user, page, document, commit, unlike the point request,
            // which passes the commit id second.
            LocalRecordModel localRecordModel = LocalRecordModel.create(getUserId(), pageUniqueId, documentId, commitId)
                    .setRecordType(recordType).setRecordFilePath(recordFilePath);
            localRecordModel.setUniqueId(UUIDUtils.randomRawUUID());
            // A record caught here was already saved directly with sync status 0 and must not also
            // be listed.
            if (handleDuplicateThumbnail(localRecordModel)) {
                continue;
            }

            repoModelList.add(localRecordModel);
        }
        Debug.d(getClass(), "create resource repoModelList:" + CollectionUtils.getSize(repoModelList));
    }

    /**
     * The map is checked by document id for every record type, so once a thumbnail for document D
     * is listed, any later record for D is saved with sync status 0 and the method returns true.
     * Only a thumbnail that reaches the map check first is put into the map and listed.
     */
    private boolean handleDuplicateThumbnail(LocalRecordModel localRecordModel) {
        String documentId = localRecordModel.getDocumentId();
        int recordType = localRecordModel.getRecordType();
        if (thumbnailRecordMap.containsKey(documentId)) {
            localRecordModel.setSyncStatus(0);
            LocalRecordProvider.saveNoteRecord(localRecordModel);
            return true;
        }
        if (LocalRecordType.isThumbnailRecord(recordType)) {
            thumbnailRecordMap.put(documentId, localRecordModel);
        }
        return false;
    }

    private boolean isThumbnailRecordExist(int recordType, String documentId, String commitId) {
        return LocalRecordType.isThumbnailRecord(recordType) && LocalRecordProvider.checkThumbnailRecordExist(getUserId(), documentId, commitId);
    }

    private boolean isNoteCommitRecordsEmpty() {
        return CollectionUtils.isNullOrEmpty(noteCommitPointList);
    }

    private boolean isDocumentIdIllegal(String documentId) {
        return StringUtils.isNullOrEmpty(documentId);
    }

    /**
     * Logs an error with the document id so commit points lacking a commit id can be traced, then
     * reports them as skipped.
     */
    private boolean isCommitIdEmpty(String documentId, String commitId) {
        if (StringUtils.isNullOrEmpty(commitId)) {
            Debug.e(getClass(), "null commitId document: " + documentId);
            return true;
        }
        return false;
    }

    /**
     * Uses the commit point's own path together with its stored extension to pick the extension
     * for the fallback path.
     */
    private String resolveFileExtension(NoteCommitPointModel commitPoint) {
        return DirUtils.getFileExtension(commitPoint.getRecordFilePath(), commitPoint.getRecordFileExtension());
    }

    private boolean isCommitPointPullRecord(NoteCommitPointModel commitPoint) {
        return commitPoint.getCommitType() == 3;
    }

    public List<LocalRecordModel> getRepoModelList() {
        return repoModelList;
    }

}
