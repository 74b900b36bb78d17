/*
 * Loads one document's sync data list. Once the record manager's observable emits, it flat-maps
 * into a CompareReaderSyncFileAction for the same replicator, whose list of files to pull or push
 * becomes the result.
 */
package com.vallezo.android.boox.reader.doc.action;

import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.record.ReaderRecordManager;
import com.vallezo.android.boox.sync.replicator.DocDataReplicator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class LoadReaderSyncDataListAction extends BaseReaderSyncAction<List<SyncDataBean>> {

    private final DocDataReplicator docDataReplicator;

    public LoadReaderSyncDataListAction(DocDataReplicator docDataReplicator) {
        this.docDataReplicator = docDataReplicator;
    }

    /**
     * A new compare action is built for each emission, so its accumulated list starts empty every
     * time.
     */
    private ObservableSource<List<SyncDataBean>> compareSyncFiles(ReaderRecordManager readerRecordManager) throws Exception {
        CompareReaderSyncFileAction compareReaderSyncFileAction = new CompareReaderSyncFileAction(docDataReplicator);
        return compareReaderSyncFileAction.create();
    }

    @Override
    public Observable<List<SyncDataBean>> create() {
        return getRecordManager().createObservable().flatMap(this::compareSyncFiles);
    }
}
