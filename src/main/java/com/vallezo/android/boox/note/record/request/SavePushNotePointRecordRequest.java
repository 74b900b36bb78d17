package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Records the page and revision pairs of pushed shapes as type 1 records with sync status 2,
 * creating only those the provider does not already hold.
 */
public class SavePushNotePointRecordRequest extends BaseRecordRequest {

    private final List<SyncShapeModel> syncShapeModels;

    public SavePushNotePointRecordRequest(List<SyncShapeModel> syncShapeModels) {
        this.syncShapeModels = syncShapeModels;
    }

    @Override
    public void execute() throws Exception {
        List<LocalRecordModel> items = new ArrayList<>();
        Set<String> pageIdSet = new HashSet<>();
        Set<String> revisionIdSet = new HashSet<>();
        // The list must not be null.
        for (SyncShapeModel shapeModel: syncShapeModels) {
            String pageId = shapeModel.getPageUniqueId();
            String revisionId = shapeModel.getRevisionId();
            // Shapes without a page id or revision id produce no record.
            if(StringUtils.isNullOrEmpty(pageId) || StringUtils.isNullOrEmpty(revisionId)) {
                continue;
            }
            // The provider check is skipped once the page id and the revision id have each
            // appeared in earlier shapes, in any pairing.
            boolean contains = pageIdSet.contains(pageId) && revisionIdSet.contains(revisionId);
            if(!contains) {
                if(!LocalRecordProvider.checkPointRecordExist(getUserId(),getDocumentId(),pageId,revisionId)){
                    LocalRecordModel localRecordModel = new LocalRecordModel().setRecordType(LocalRecordType.POINT)
                            .setUser(getUserId()).setPageUniqueId(pageId)
                            .setDocumentId(getDocumentId()).setSyncStatus(2)
                            .setRecordId(revisionId);
                    items.add(localRecordModel);
                }
            }
            pageIdSet.add(pageId);
            revisionIdSet.add(revisionId);
        }

        // Nothing is saved when no new records were built.
        if(CollectionUtils.isNullOrEmpty(items)) {
            return;
        }

        LocalRecordProvider.saveLocalRecordList(items );
        Debug.d(getClass(), "save push point record:" + CollectionUtils.getSize(items));

    }
}
