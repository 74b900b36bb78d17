/*
 * Adds a commit point for one replicated reader document once the library replicator's observable
 * emits, but only when something was pushed. Two sources are checked for pushed data: the sync
 * status inside the replicator info, and the status bean the sync manager holds for that document
 * id.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.data.sync.SyncStatusBean;
import com.vallezo.android.boox.reader.KReaderSyncManager;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.library.request.AddReaderDocCommitPointRequest;

import io.reactivex.Observable;

public class AddReaderDocCommitPointAction extends BaseReaderSyncAction<AddReaderDocCommitPointAction> {

    private final ReplicatorInfo replicatorInfo;

    public AddReaderDocCommitPointAction(ReplicatorInfo replicatorInfo) {
        this.replicatorInfo = replicatorInfo;
    }

    private AddReaderDocCommitPointAction addCommitPoint() throws Exception {
        // removeSyncStatus runs before the check, so the stored status for this document is
        // dropped even when no commit point is added.
        final SyncStatusBean syncBean = getReaderSyncManager().removeSyncStatus(replicatorInfo.getDocumentId());
        // The request is skipped only when neither source reports pushed data, and a null bean
        // counts as not pushed.
        if (!replicatorInfo.getSyncStatus().hasPushedData() && (syncBean == null || !syncBean.isPushed())) {
            return this;
        }
        new AddReaderDocCommitPointRequest(replicatorInfo.getDocumentId()).execute();
        return this;
    }

    private KReaderSyncManager getReaderSyncManager() {
        return KReaderSyncManager.getInstance();
    }

    private AddReaderDocCommitPointAction addCommitPointFor(ReaderLibraryReplicator libraryReplicator) throws Exception {
        return addCommitPoint();
    }

    @Override
    public Observable<AddReaderDocCommitPointAction> create() {
        return getLibraryReplicator()
                .createObservable()
                .map(this::addCommitPointFor);
    }
}
