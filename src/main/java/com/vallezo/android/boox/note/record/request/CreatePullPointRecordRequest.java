/*
 * Turns a page-to-commit map into point records for the pages whose local point file is missing.
 * execute() reads each key as a page unique id and each value as a commit id. It skips entries
 * whose point file already exists for the document and adds a POINT record with a fresh UUID for
 * the rest. getRepoModelList() returns what execute() collected.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreatePullPointRecordRequest extends BaseRecordRequest {

    private final Map<String, String> pageRevisionMap;

    /**
     * Never cleared, so running execute twice on the same request appends the same pages again
     * with new UUIDs.
     */
    private final List<LocalRecordModel> repoModelList = new ArrayList<>();

    public CreatePullPointRecordRequest(Map<String, String> pageRevisionMap) {
        this.pageRevisionMap = pageRevisionMap;
    }

    @Override
    public void execute() throws Exception {
        // A null or empty map leaves the list empty instead of failing.
        if (CollectionUtils.isNullOrEmpty(pageRevisionMap)) {
            return;
        }
        for (Map.Entry<String, String> entry : pageRevisionMap.entrySet()) {
            String commitId = entry.getValue();
            String pageUniqueId = entry.getKey();
            // The point file path is built from document, commit and page, so the same page under
            // another commit is still created.
            if (FileUtils.fileExist(DirUtils.getLocalPointFilePath(getDocumentId(), commitId, pageUniqueId))) {
                continue;
            }
            LocalRecordModel recordModel = LocalRecordModel.create(getUserId(), commitId, getDocumentId(), pageUniqueId).
                    setRecordType(LocalRecordType.POINT);
            recordModel.setUniqueId(UUIDUtils.randomRawUUID());
            repoModelList.add(recordModel);
        }
        Debug.d(getClass(), "create point repoModelList:" + CollectionUtils.getSize(repoModelList));
    }

    public List<LocalRecordModel> getRepoModelList() {
        return repoModelList;
    }

}
