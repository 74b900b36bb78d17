/*
 * Creates local point records for a document from a map of revision ids to page ids, runs the save
 * on the record scheduler, and emits the list of records that were created.
 */
package com.vallezo.android.boox.note.record.action;

import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.record.RecordDataManager;
import com.vallezo.android.boox.note.record.request.SavePullPointRecordRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SavePullPointRecordAction extends BaseRecordDataAction<List<LocalRecordModel>> {

    private final String documentId;
    private final Map<String, String> pointMap;

    public SavePullPointRecordAction(String documentId, Map<String, String> pointMap) {
        this.documentId = documentId;
        this.pointMap = pointMap;
    }

    @Override
    public Observable<List<LocalRecordModel>> create() {
        return getRecordDataManager().createObservable()
                .map(recordDataManager -> savePullPointRecords());
    }

    private List pullPointRecords(RecordDataManager recordDataManager) throws Exception {
        return savePullPointRecords();
    }

    /**
     * The document id must be set before execute because each point file path and record is built
     * from it. The returned list holds only entries whose point file did not already exist.
     */
    private List<LocalRecordModel> savePullPointRecords() throws Exception {
        SavePullPointRecordRequest request = new SavePullPointRecordRequest(pointMap);
        request.setDocumentId(documentId).setContext(RxBaseAction.getAppContext()).execute();
        return request.getRepoModelList();
    }
}
