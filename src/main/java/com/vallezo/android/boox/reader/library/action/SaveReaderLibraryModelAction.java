/*
 * Saves a batch of reader user-data models into the library replicator's database and then records
 * a commit point for a document. create waits for the replicator observable. saveModels then calls
 * beforeSave on each model, converts it to a mutable document tagged with the user id, saves the
 * whole list in one call and emits true. A null or empty list emits false and writes nothing.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.library.request.AddReaderDocCommitPointRequest;
import com.vallezo.android.boox.reader.model.SyncReaderUserDataModel;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class SaveReaderLibraryModelAction<T extends SyncReaderUserDataModel> extends BaseReaderSyncAction<Boolean> {

    private final List<T> models;

    public SaveReaderLibraryModelAction(List<T> models) {
        this.models = models;
    }

    @Override
    public Observable<Boolean> create() {
        return getLibraryReplicator().createObservable().map(this::saveModels);
    }

    private boolean saveModels(ReaderLibraryReplicator replicator) throws Exception {
        if (CollectionUtils.isNullOrEmpty(models)) {
            return false;
        }
        replicator.saveDocumentList(CollectionUtils.transformData(models, readerModel -> {
            readerModel.beforeSave();
            return CouchUtils.toMutableDocumentWithUserCbId(readerModel);
        }));
        // Only the first model's documentId gets a commit point, so models of other documents in
        // the same list get none.
        new AddReaderDocCommitPointRequest(models.get(0).documentId).execute();
        return true;
    }
}
