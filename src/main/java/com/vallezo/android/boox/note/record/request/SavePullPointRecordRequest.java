/*
 * For each map entry, creates a point record for the current user and document unless the point
 * file already exists locally. The new records are then saved together and exposed through
 * getRepoModelList. setDocumentId must be called before execute, because both the file paths and
 * the records use the document id.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SavePullPointRecordRequest extends BaseRecordRequest {

    private final List<LocalRecordModel> repoModelList = new ArrayList<>();

    private final Map<String, String> pointMap;

    public SavePullPointRecordRequest(Map<String, String> pointMap) {
        this.pointMap = pointMap;
    }

    @Override
    public void execute() throws Exception {
        if (CollectionUtils.isNullOrEmpty(pointMap)) {
            return;
        }
        for (Map.Entry<String, String> entry : pointMap.entrySet()) {
            // Map keys are revision ids and map values are page unique ids.
            String pageUniqueId = entry.getValue();
            String revisionId = entry.getKey();
            String filePath = DirUtils.getLocalPointFilePath(getDocumentId(), pageUniqueId, revisionId);
            // An existing point file means the point is already present locally, so no record is
            // made for it.
            if (FileUtils.fileExist(filePath)) {
                continue;
            }
            LocalRecordModel localRecordModel = LocalRecordModel.create(getUserId(),
                    pageUniqueId, getDocumentId(), revisionId).setRecordType(LocalRecordType.POINT);
            localRecordModel.setUniqueId(UUIDUtils.randomRawUUID());
            repoModelList.add(localRecordModel);
        }
        // Runs even when no entry produced a record, in which case the list is empty.
        LocalRecordProvider.saveLocalRecordList(repoModelList);
        Debug.d(getClass(), "create point repoModelList:" + CollectionUtils.getSize(repoModelList));
    }

    public List<LocalRecordModel> getRepoModelList() {
        return repoModelList;
    }
}
