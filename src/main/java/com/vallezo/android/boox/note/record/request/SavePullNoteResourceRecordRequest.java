/*
 * Turns pulled commit points into new local records to save. Only commit type 3 entries that have
 * both a document id and a commit id are considered. Record type 4 goes through the resource path,
 * type 5 through the thumbnail path, and other types are skipped. Each builder returns null when
 * no new record is wanted. Records that are kept are saved in one batch and exposed through
 * getRepoModelList. Within one execute, only the first thumbnail record per document joins the
 * batch.
 */
package com.vallezo.android.boox.note.record.request;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.CommitPointModel;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.utils.ShapeUtils;
import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

public class SavePullNoteResourceRecordRequest extends BaseRecordRequest {
    private final List<NoteCommitPointModel> commitPointModels;
    private final List<LocalRecordModel> repoModelList = new ArrayList<>();
    /**
     * Keyed by document id and filled only by thumbnail-type records, so the first thumbnail seen
     * for a document claims its key.
     */
    private final Map<String, LocalRecordModel> thumbnailRecordMap = new HashMap<>();

    public SavePullNoteResourceRecordRequest(List<NoteCommitPointModel> commitPointModels) {
        this.commitPointModels = commitPointModels;
    }

    /**
     * Both conditions must hold; for a non-thumbnail type it returns false without querying the
     * provider.
     */
    private boolean isThumbnailRecordExist(int recordType, String documentUniqueId, String commitId) {
        return LocalRecordType.isThumbnailRecord(recordType) &&
                LocalRecordProvider.checkThumbnailRecordExist(getUserId(), documentUniqueId, commitId);
    }

    /**
     * If the document id was already seen, the record gets sync status 0, is saved at once, and
     * true tells the caller to leave it out of the batch. Otherwise a thumbnail record is
     * remembered and false keeps it. Example: with two type 5 commits for document D, the first
     * joins the batch and the second is saved directly with status 0.
     */
    private boolean handleDuplicateThumbnail(LocalRecordModel currentRecord) {
        if (thumbnailRecordMap.containsKey(currentRecord.getDocumentId())) {
            currentRecord.setSyncStatus(0);
            LocalRecordProvider.saveNoteRecord(currentRecord);
            return true;
        }
        if (LocalRecordType.isThumbnailRecord(currentRecord.getRecordType())) {
            thumbnailRecordMap.put(currentRecord.getDocumentId(), currentRecord);
        }
        return false;
    }

    /**
     * Uses the commit's own file path when it is readable. Otherwise it builds a local path from
     * the record type, document id, commit id and file extension. Each record gets a fresh random
     * unique id.
     */
    private LocalRecordModel createRecordModel(NoteCommitPointModel commitPointModel) {
        String filePath = commitPointModel.getRecordFilePath();
        if (!FileUtils.fileCanRead(filePath)) {
            filePath = DirUtils.getLocalResourceFilePath(commitPointModel.getRecordType(),
                    commitPointModel.getDocumentUniqueId(),
                    commitPointModel.getCommitId(), getResourceFileExtension(commitPointModel));
        }
        LocalRecordModel recordModel = LocalRecordModel.create(getUserId(),
                commitPointModel.getPageUniqueId(), commitPointModel.getDocumentUniqueId(), commitPointModel.getCommitId())
                .setRecordType(commitPointModel.getRecordType())
                .setRecordFilePath(filePath);
        recordModel.setUniqueId(UUIDUtils.randomRawUUID());
        return recordModel;
    }

    @Nullable
    private LocalRecordModel createResourceRecord(NoteCommitPointModel commitPointModel) {
        // Replaces the path from createRecordModel with the local resource path. If that file
        // already exists, no record is needed and null is returned. A path containing the ksync
        // package string is also refused, with a warning.
        LocalRecordModel modelItemSync = createRecordModel(commitPointModel);
        modelItemSync.setRecordFilePath(getLocalResourcePath(commitPointModel));
        if (FileUtils.fileExist(modelItemSync.getRecordFilePath())) {
            return null;
        }
        if (StringUtils.safelyContains(modelItemSync.getRecordFilePath(), "com.vallezo.android.ksync")) {
            Debug.w(getClass(), modelItemSync.getRecordId() + " resource record model detect ksync path:" + modelItemSync.getRecordFilePath());
            return null;
        }
        return modelItemSync;
    }

    @Nullable
    private LocalRecordModel createThumbnailRecord(NoteCommitPointModel commitPointModel) {
        // An existing thumbnail record for this user, document and commit means nothing new is
        // created.
        if (isThumbnailRecordExist(commitPointModel.getRecordType(),
                commitPointModel.getDocumentUniqueId(), commitPointModel.getCommitId())) {
            return null;
        }
        LocalRecordModel currentRecord = createRecordModel(commitPointModel);
        if (handleDuplicateThumbnail(currentRecord)) {
            return null;
        }
        return currentRecord;
    }

    private String getResourceFileExtension(NoteCommitPointModel commitPointModel) {
        return DirUtils.getFileExtension(commitPointModel.getRecordFilePath(), commitPointModel.getRecordFileExtension());
    }

    /**
     * Returns an empty href unchanged. Otherwise it resolves the resource name in order: the
     * ShapeResource lookup for the document, then the ShapeUtils relative path, then the commit id
     * combined with the href's extension. The chosen name is mapped under the local resource
     * directory. Example: href "a/b.png" with both lookups empty gives combine(commitId, "png").
     */
    private String getLocalResourcePath(CommitPointModel commitPointModel) {
        String documentUniqueId = commitPointModel.getDocumentUniqueId();
        String resourceHref = commitPointModel.getRecordFilePath();
        if (StringUtils.isNullOrEmpty(resourceHref)) {
            return resourceHref;
        }
        String resourceName = ShapeResource.searchLocalPath(documentUniqueId, resourceHref);
        if (StringUtils.isNullOrEmpty(resourceName)) {
            resourceName = ShapeUtils.getResourceRelativePath(resourceHref);
        }
        if (StringUtils.isNullOrEmpty(resourceName)) {
            resourceName = FileUtils.combine(commitPointModel.commitId, FilenameUtils.getExtension(resourceHref));
        }
        resourceHref = DirUtils.getLocalResourceFilePath(resourceName);
        return resourceHref;
    }

    @Override
    public void execute() throws Exception {
        // Null or empty input returns before the provider is called at all.
        if (CollectionUtils.isNullOrEmpty(commitPointModels)) {
            return;
        }
        for (NoteCommitPointModel commitPointModel : commitPointModels) {
            if (commitPointModel.getCommitType() != 3) {
                continue;
            }
            String documentUniqueId = commitPointModel.getDocumentUniqueId();
            if (StringUtils.isNullOrEmpty(documentUniqueId)) {
                continue;
            }
            if (StringUtils.isNullOrEmpty(commitPointModel.getCommitId())) {
                Debug.e(getClass(), "null commitId document: " + documentUniqueId);
                continue;
            }
            LocalRecordModel recordModelToAdd = null;
            switch (commitPointModel.getRecordType()) {
                case 4:
                    recordModelToAdd = createResourceRecord(commitPointModel);
                    break;
                case 5:
                    recordModelToAdd = createThumbnailRecord(commitPointModel);
                    break;
                default:
                    continue;
            }
            CollectionUtils.safeAdd(repoModelList, recordModelToAdd);
        }
        // One batch save after the loop; repeat thumbnails were already saved one by one inside
        // handleDuplicateThumbnail.
        LocalRecordProvider.saveLocalRecordList(repoModelList);
        Debug.d(getClass(), "create resource repoModelList:" + CollectionUtils.getSize(repoModelList));
    }

    public List<LocalRecordModel> getRepoModelList() {
        return repoModelList;
    }
}
