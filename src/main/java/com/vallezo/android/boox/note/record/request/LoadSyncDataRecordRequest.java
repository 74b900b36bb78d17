/*
 * Turns one document's stored sync data records for the current user into sync data beans. It
 * drops point records whose page is no longer in the note, and records with sync status 2 whose
 * local data file is empty. Call setSyncNoteModel before execute; results collect in a list read
 * through getSyncDataBeans.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadSyncDataRecordRequest extends BaseRecordRequest {

    private final List<SyncDataBean> syncDataBeans = new ArrayList<>();

    /**
     * Lookups use this constructor value, not the document id held by the base class.
     */
    private final String documentId;

    private SyncNoteModel syncNoteModel;

    public LoadSyncDataRecordRequest(String documentId) {
        this.documentId = documentId;
    }

    @Override
    public void execute() throws Exception {
        // A missing or disabled note model, or one without a page list, leaves the list empty, so
        // the action then gets beans only from the comparison stage.
        if (syncNoteModel == null || !syncNoteModel.isEnabled() || syncNoteModel.pageNameList == null) {
            return;
        }

        List<LocalRecordModel> localRecordModels = LocalRecordProvider
                .loadSyncDataRecordList(getUserId(), documentId);
        for (LocalRecordModel recordModel : localRecordModels) {
            // point records of pages that no longer exist in the note are skipped
            if (recordModel.getRecordType() == LocalRecordType.POINT &&
                    !syncNoteModel.pageNameList.contains(recordModel.getPageUniqueId())) {
                Debug.e(getClass(), syncNoteModel.title + " page is not existed: " + recordModel.getPageUniqueId());
                continue;
            }
            String localPath = DirUtils.getLocalDataFilePath(recordModel);
            // A record with sync status 2 is dropped when its local file at the DirUtils path is
            // empty. Records with any other status never have their file checked.
            boolean invalidRecord = recordModel.getSyncStatus() == 2 && FileUtils.isEmpty(localPath);
            if (invalidRecord) {
                continue;
            }
            syncDataBeans.add(SyncDataBean.createFromLocalRecord(recordModel));
        }
        Debug.d(getClass(), "syncDataBeans.size:" + CollectionUtils.getSize(syncDataBeans));
    }

    public List<SyncDataBean> getSyncDataBeans() {
        return syncDataBeans;
    }

    public LoadSyncDataRecordRequest setSyncNoteModel(SyncNoteModel syncNoteModel) {
        this.syncNoteModel = syncNoteModel;
        return this;
    }
}
