/*
 * Drives sync for a single reader document. start() begins data sync through a private
 * ReaderDocDataReplicator that is built on this replicator's own event bus. Progress and request
 * events arrive on the main thread and update the NoteDocSyncStatus held in replicatorInfo. After
 * each update, notifySyncStatus posts a progress event. Once the status reports finished, it also
 * marks pulled data as noticed and posts ReaderDocSyncFinishEvent on the global sync bus.
 * tryCloseReplicator closes only a finished replicator; closing unregisters from the bus, closes
 * the data replicator, shuts down the scheduler and prints the sync log.
 */
package com.vallezo.android.boox.reader.couch;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.data.sync.KSyncStatus;
import com.vallezo.android.boox.note.data.sync.NoteDocSyncStatus;
import com.vallezo.android.boox.note.data.sync.SyncStatusBean;
import com.vallezo.android.boox.note.event.sync.DocDataSyncProgressEvent;
import com.vallezo.android.boox.note.event.sync.DocRequestEvent;
import com.vallezo.android.boox.reader.KReaderSyncManager;
import com.vallezo.android.boox.reader.event.ReaderDocSyncFinishEvent;
import com.vallezo.android.boox.sync.progress.KSyncProgressManager;
import com.vallezo.android.boox.sync.progress.event.SyncProgressUpdateEvent;
import com.vallezo.android.boox.sync.progress.model.DocProgressBean;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.utils.KSyncExceptionUtils;
import com.vallezo.android.sdk.data.SyncStatus;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReaderDocReplicator extends DocReplicator {

    /**
     * Created lazily by getEventBusHolder; the constructor registers this object on it and hands
     * the same instance to the data replicator, so both share one bus.
     */
    private EventBusHolder eventBusHolder;
    private final ReaderDocDataReplicator docDataReplicator;

    public ReaderDocReplicator(ReplicatorInfo replicatorInfo) {
        super(replicatorInfo);
        // Registration comes before the data replicator is built; the first getEventBusHolder call
        // creates the holder, and the second call returns that same holder.
        getEventBusHolder().register(this);
        docDataReplicator = new ReaderDocDataReplicator(getEventBusHolder(), replicatorInfo);
        this.replicatorInfo.onOpen();
    }

    private ReaderDocReplicator notifySyncStatus() {
        postSyncStatusUpdate();
        // A progress update is posted on every call, but the pull notice and the finish event are
        // sent only once the document status counts as finished.
        if (getDocSyncStatus().isFinished()) {
            updatePullNotice();
            getGlobalEventBus().post(new ReaderDocSyncFinishEvent(replicatorInfo).setSuccess(getDocSyncStatus().isSyncSuccess()));
            Debug.d(getClass(), "reader doc: " + getDocumentId() + " sync finish: " + getDocSyncStatus().toShortString());
        } else if (isDebugLogEnabled()) {
            Debug.d(getClass(), "reader doc: " + getDocumentId() + " can not sync finish:" + getDocSyncStatus().toString());
        }
        return this;
    }

    private ReaderDocDataReplicator getDocDataReplicator() {
        return docDataReplicator;
    }

    private EventBusHolder getEventBusHolder() {
        if (eventBusHolder == null) {
            eventBusHolder = new EventBusHolder();
        }
        return eventBusHolder;
    }

    private KReaderSyncManager getReaderSyncManager() {
        return KReaderSyncManager.getInstance();
    }

    private KSyncProgressManager getSyncProgressManager() {
        return KSyncProgressManager.getInstance();
    }

    private GlobalEventBus getGlobalEventBus() {
        return getReaderSyncManager().getReaderReplicatorManager().getSyncGlobalEventBus();
    }

    private NoteDocSyncStatus getDocSyncStatus() {
        return replicatorInfo.getSyncStatus();
    }

    /**
     * Only the first error type picks the message; for example, with two recorded error types, the
     * second is ignored. Nothing changes unless the status is a failure and the list is non-blank.
     */
    private void fillErrorMessage(KSyncStatus kSyncStatus) {
        if (kSyncStatus.isSyncFail() && CollectionUtils.isNonBlank(kSyncStatus.getErrorTypeList())) {
            kSyncStatus.setError(KSyncExceptionUtils.getOnyxSyncErrorMessage(kSyncStatus.getErrorTypeList().get(0)));
        }
    }


    private boolean isNotLoggedIn() {
        return !AccountBundle.getInstance().isAlreadyLogin();
    }

    private boolean isDebugLogEnabled() {
        return debugLog;
    }

    private void updatePullNotice() {
        SyncStatusBean syncStatus = getReaderSyncManager().getSyncStatusBean(getDocumentId());
        // The flag is set once, either when this run pulled document data or when the stored
        // status bean says the document was pulled; later calls see it already set.
        if ((getDocSyncStatus().hasPullDocData() || syncStatus.isPulled()) && !getReplicatorInfo().isNoticedPullData()) {
            getReplicatorInfo().setNoticedPullData(true);
        }
    }

    private void onDataSyncFailed(List<Integer> errorTypeList) {
        updateDataStatus(3);
        // Error types are added before notifySyncStatus so that fillErrorMessage in
        // postSyncStatusUpdate can turn the first one into the error text.
        getDocSyncStatus().addErrorTypes(errorTypeList);
        notifySyncStatus();
        Debug.e(getClass(), "documentId: " + getDocumentId() + "data sync error");
    }

    private void onDataSyncCompleted() {
        updateDataStatus(2);
        notifySyncStatus();
    }

    private void postSyncStatusUpdate() {
        int currentSyncStatus = getSyncProgressManager().getSyncDocStatus(getDocumentId());
        SyncStatusBean syncStatusBean = getReaderSyncManager().getSyncStatusBean(getDocumentId());

        // nothing to report for a document that never synced and has no pending data
        if (syncStatusBean.hasSynced() ||
                getDocSyncStatus().hasSyncData() ||
                !SyncStatus.isFinished(currentSyncStatus)) {
            KSyncStatus kSyncStatus = getDocSyncStatus().getKSyncStatus();
            // When finished, each timestamp becomes the current time if this run moved data in
            // that direction; otherwise the previous time from the stored status bean is kept.
            if (getDocSyncStatus().isFinished()) {
                kSyncStatus.setPullAt(getDocSyncStatus().hasPullDocData() ? new Date() : syncStatusBean.getPullAt());
                kSyncStatus.setPushAt(getDocSyncStatus().hasPushDocData() ? new Date() : syncStatusBean.getPushAt());
            }
            fillErrorMessage(kSyncStatus);
            // The event carries the document id, the fixed reader scope and sync type, and the
            // status that fillErrorMessage may just have filled.
            getSyncProgressManager().post(new SyncProgressUpdateEvent(new DocProgressBean().setDocumentId(getDocumentId())
                    .setScope("com.vallezo.kreader")
                    .setSyncType(0)
                    .setSyncStatus(kSyncStatus)));
        }
    }

    private void removeRequest(String requestId) {
        getDocSyncStatus().removeRequestStatus(requestId);
    }

    /**
     * Data status values set in this class are 1 when data sync starts, 2 on completion and 3 on
     * failure.
     */
    private void updateDataStatus(int status) {
        getDocSyncStatus().setDataStatus(status);
    }

    private void updateRequestStatus(String requestId, int status) {
        getDocSyncStatus().setRequestStatus(requestId, status);
    }

    private void startDataSync() {
        // Without a login, the data status is left as it was and the data replicator is never
        // asked to sync.
        if (isNotLoggedIn()) {
            return;
        }
        updateDataStatus(1);
        getDocDataReplicator().sync();
    }

    @Override
    public ReplicatorInfo getReplicatorInfo() {
        return this.replicatorInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocDataSyncProgressEvent(DocDataSyncProgressEvent event) {
        // Counts are copied and published before the finished check, so intermediate events still
        // report progress. A finished event then notifies a second time through
        // onDataSyncCompleted or onDataSyncFailed, after the data status changes.
        getDocSyncStatus().setTotalDataCount(event.getTotal())
                .setCompletedDataCount(event.getCompleted())
                .setCompletedPullDataCount(event.getPullCompletedCount())
                .setCompletedPushDataCount(event.getPushCompletedCount());
        notifySyncStatus();
        if (!event.isFinished()) {
            return;
        }
        if (event.isSuccess()) {
            onDataSyncCompleted();
        } else {
            onDataSyncFailed(event.getErrorTypes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocRequestEvent(DocRequestEvent event) {
        // Status 1 records the request as active; any other status removes the request from the
        // document status.
        if (event.getStatus() == 1) {
            updateRequestStatus(event.getRequestId(), event.getStatus());
        } else {
            removeRequest(event.getRequestId());
        }
        notifySyncStatus();
    }

    @Override
    public void post(Object data) {
        getEventBusHolder().post(data);
    }

    @Override
    public void reset() {
        getReplicatorInfo().reset();
    }

    @Override
    public boolean tryCloseReplicator() {
        // A document whose status is not yet finished keeps its replicator open, and the method
        // returns false so the caller knows nothing was closed.
        if (!getDocSyncStatus().isFinished()) {
            return false;
        }
        closeReplicator();
        return true;
    }

    @Override
    public ReaderDocReplicator closeReplicator() {
        // Unregistering first stops further progress or request events from reaching this object
        // while the data replicator and the scheduler are being torn down.
        getEventBusHolder().unregister(this);
        docDataReplicator.close();
        replicatorInfo.onClose();
        getRxScheduler().shutdown();
        rxScheduler = null;

        replicatorInfo.printSyncLog();
        return this;
    }

    @Override
    public ReaderDocReplicator start() {
        startDataSync();
        return this;
    }
}
