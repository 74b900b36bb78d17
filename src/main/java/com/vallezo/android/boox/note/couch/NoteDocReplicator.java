/*
 * Coordinates syncing one note document by running a pull-only shape replicator and a data
 * replicator, and folds their progress into the NoteDocSyncStatus held by the ReplicatorInfo.
 * start() runs a preparation action, and a true result starts the data replicator through
 * syncUserData. Events posted on the per-document EventBusHolder, which the shape replicator owns,
 * are handled on the main thread and update the shape, data, request and saving state. Most
 * handlers end in checkSyncFinished, which posts a DocSyncFinishEvent on the global sync bus once
 * the status reports finished. The constructor registers this object on the bus, and
 * closeReplicator unregisters it.
 */
package com.vallezo.android.boox.note.couch;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.couchbase.lite.Database;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.replicator.HandlePullShapeDataAction;
import com.vallezo.android.boox.note.action.replicator.PrepareStartReplicatorAction;
import com.vallezo.android.boox.note.action.resource.CheckPullNoteDataAction;
import com.vallezo.android.boox.note.action.resource.CheckPullPointRecordAction;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.data.sync.KSyncStatus;
import com.vallezo.android.boox.note.data.sync.NoteDocSyncStatus;
import com.vallezo.android.boox.note.event.sync.AddResourceCommitPointEvent;
import com.vallezo.android.boox.note.event.sync.DocDataSyncProgressEvent;
import com.vallezo.android.boox.note.event.sync.DocPullRecordSaveFinishEvent;
import com.vallezo.android.boox.note.event.sync.DocRequestEvent;
import com.vallezo.android.boox.note.event.sync.DocShapeSyncFinishEvent;
import com.vallezo.android.boox.note.event.sync.DocShapeSyncProgressEvent;
import com.vallezo.android.boox.note.event.sync.DocSyncFinishEvent;
import com.vallezo.android.boox.note.event.sync.NewCloudPointFileEvent;
import com.vallezo.android.boox.note.event.sync.PointRecordUploadEvent;
import com.vallezo.android.boox.note.event.sync.PullShapeDataEvent;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.action.commit.AddResourceCommitPointAction;
import com.vallezo.android.boox.sync.replicator.DocDataReplicator;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.utils.KSyncExceptionUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteDocReplicator extends DocReplicator {

    private final NoteDocShapeReplicator shapeReplicator;
    private final DocDataReplicator dataReplicator;

    public NoteDocReplicator(ReplicatorInfo info) {
        super(info);
        // The shape replicator is assigned first because createDocDataReplicator and register()
        // both reach the event bus through it; with any other order they would read a null field.
        shapeReplicator = new NoteDocShapeReplicator(getDocumentId());
        dataReplicator = createDocDataReplicator();
        replicatorInfo.onOpen();
        register();
    }

    /**
     * Shared by a false preparation result and a preparation error. It records shape status 3 and
     * then re-checks completion, so a finish event can still be posted after the failure.
     */
    private void checkShapePushError() {
        updateShapeStatus(3);
        checkSyncFinished();
        Logger.e(getClass(), "documentId: " + getDocumentId() + " shape sync error");
    }

    @SuppressLint("CheckResult")
    private void prepareStart() {
        // Status 1 is what isShapeSyncStarted treats as started, and it is set just below, before
        // the asynchronous preparation runs. A second start() during preparation therefore returns
        // here.
        if (isShapeSyncStarted()) {
            return;
        }
        updateShapeStatus(1);
        // The outcome goes to onPrepareResult, where true starts a data sync and false takes the
        // shape error path, or to onPrepareError on failure.
        new PrepareStartReplicatorAction(this)
                .build()
                .subscribe(this::onPrepareResult, this::onPrepareError);
    }

    private void removeRequest(String requestId) {
        getDocSyncStatus().removeRequestStatus(requestId);
    }

    private void updateDataStatus(int status) {
        getDocSyncStatus().setDataStatus(status);
    }

    private void updateRequestStatus(String requestId, int status) {
        getDocSyncStatus().setRequestStatus(requestId, status);
    }

    private void updateShapeStatus(int status) {
        getDocSyncStatus().setShapeStatus(status);
    }

    public boolean clearReplicator() {
        return shapeReplicator.clear();
    }

    public DocDataReplicator createDocDataReplicator() {
        // Called from the constructor. It reads the event bus from shapeReplicator, which is why
        // that field must already be set.
        return new NoteDocDataReplicator(getEventBusHolder(), getReplicatorInfo());
    }

    public void delete() {
        shapeReplicator.delete();
    }

    @Override
    public CouchHolder ensureDataDb() {
        return shapeReplicator.ensureCouchDb();
    }

    @Override
    public Database ensureDb() {
        // The Database comes from the shape replicator's CouchHolder, so ensureDataDb and ensureDb
        // resolve to the same store.
        return ensureDataDb().ensureDB();
    }

    /**
     * The replicator's live status is copied into the sync status before the completion check, so
     * the check sees the final shape state.
     */
    private void finishShapeSync() {
        syncShapeStatus();
        checkSyncFinished();
    }

    @Override
    public String getCBUserId() {
        return shapeReplicator.getCBUserId();
    }

    @Override
    public String getDbId() {
        return CouchUtils.dbFullName(getNoteBundle().getSyncUserId(), getDocumentId());
    }

    /**
     * Error paths record data status 3 and add the reported error types to the status;
     * fillSyncError later builds its message from the first of those types.
     */
    private void handleDataSyncError(@Nullable List<Integer> errorTypes) {
        updateDataStatus(3);
        addErrorTypes(errorTypes);
        checkSyncFinished();
        Logger.e(getClass(), "documentId: " + getDocumentId() + " data sync error");
    }

    private void handleDataSyncResult(final DocDataSyncProgressEvent progressEvent) {
        if (progressEvent.isSuccess()) {
            onDataSyncSuccess();
        } else {
            handleDataSyncError(progressEvent.getErrorTypes());
        }
    }

    /**
     * Resource-record saving is flagged before the action runs. doFinally clears the flag through
     * onHandledPullShapeData on both success and error, and that callback then starts a data sync
     * or re-checks completion.
     */
    public void handlePullShapeData(final PullShapeDataEvent dataEvent) {
        getDocSyncStatus().setSavingResourceRecordData(true);
        HandlePullShapeDataAction handlePullShapeDataAction = new HandlePullShapeDataAction(this)
                .setPullShapeIdList(dataEvent.getPullShapeIdList());
        handlePullShapeDataAction.build().doFinally(() -> onHandledPullShapeData(handlePullShapeDataAction)).subscribe(
                result -> { },
                throwable -> Logger.e(getClass(), "documentId: " + getDocumentId() + " handle pull shape data error"));
    }

    private void handlePullShapeDataResult(HandlePullShapeDataAction action) throws Exception {
        onHandledPullShapeData(action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddResourceCommitPointEvent(final AddResourceCommitPointEvent event) {
        // Whether the commit-point action succeeds or fails, syncShapeStatus refreshes the shape
        // status afterwards; the emitted result is ignored.
        new AddResourceCommitPointAction(this)
                .setRecordModel(event.getRecordModel())
                .build().doFinally(this::syncShapeStatus)
                .subscribe();
    }

    /**
     * True means more data is waiting, so another data round starts instead of reporting a result.
     */
    private void onDataPullChecked(DocDataSyncProgressEvent progressEvent, Boolean needSyncData) throws Exception {
        if (needSyncData) {
            syncUserData();
        } else {
            handleDataSyncResult(progressEvent);
        }
    }

    /**
     * A failed check is treated as if no further pull were needed, so the progress event's own
     * success flag decides the outcome.
     */
    private void onDataPullCheckError(DocDataSyncProgressEvent progressEvent, Throwable throwable) throws Exception {
        handleDataSyncResult(progressEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocDataSyncProgressEvent(final DocDataSyncProgressEvent progressEvent) {
        Debug.d(getClass(), String.valueOf(progressEvent));
        // The counters are updated on every progress event, including events that are not
        // finished.
        getDocSyncStatus().setTotalDataCount(progressEvent.getTotal())
                .setCompletedDataCount(progressEvent.getCompleted())
                .setPushCompletedDataCount(progressEvent.getPushCompletedCount());
        if (!progressEvent.isFinished()) {
            return;
        }
        // Only finished events get here. The check decides whether another data round is needed,
        // and its result is observed on the main thread, the same thread the subscribed handlers
        // run on.
        new CheckPullNoteDataAction(this)
                .build()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onDataPullChecked(progressEvent, b),
                        throwable -> onDataPullCheckError(progressEvent, throwable));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocRepoSaveFinishEvent(final DocPullRecordSaveFinishEvent event) {
        // Clears the flag set in onDocShapeSyncFinishEvent, then runs a data sync for the saved
        // records before re-checking completion.
        getDocSyncStatus().setSavingPointRecordData(false);
        syncUserData();
        checkSyncFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocShapeSyncFinishEvent(final DocShapeSyncFinishEvent event) {
        getDocSyncStatus().setShapePushed(event.isPushed());
        // When pulled shape data is pending, point-record saving is flagged before
        // CheckPullPointRecordAction runs, and finishShapeSync runs in doFinally after success or
        // error. The flag is cleared later in onDocRepoSaveFinishEvent.
        if (getDocSyncStatus().hasPullShapeData()) {
            getDocSyncStatus().setSavingPointRecordData(true);
            new CheckPullPointRecordAction(this).setPostPullRecordEvent(true)
                    .build().doFinally(this::finishShapeSync).subscribe();
        } else {
            finishShapeSync();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocShapeSyncProgressEvent(final DocShapeSyncProgressEvent progressEvent) {
        getDocSyncStatus().setTotalShapeCount(progressEvent.getTotal());
        getDocSyncStatus().setCompletedShapeCount(progressEvent.getCompleted());
    }

    private void onDataSyncSuccess() {
        updateDataStatus(2);
        checkSyncFinished();
    }

    public void onHandledPullShapeData(HandlePullShapeDataAction action) {
        getDocSyncStatus().setSavingResourceRecordData(false);
        // A saved resource record means new local data, so another data sync starts; otherwise
        // only completion is re-checked.
        if (action.hasSavedResourceRecord()) {
            syncUserData();
        } else {
            checkSyncFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCloudPointFileEvent(final NewCloudPointFileEvent event) {
        syncUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteDocRequestEvent(final DocRequestEvent event) {
        // A request reported with status 1 stays tracked with that status, and any other status
        // removes it. Either way completion is re-evaluated, because pending requests take part in
        // the finished state.
        if (event.getStatus() == 1) {
            updateRequestStatus(event.getRequestId(), event.getStatus());
        } else {
            removeRequest(event.getRequestId());
        }
        checkSyncFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointRepoUploadEvent(PointRecordUploadEvent event) {
        syncUserData();
    }

    private void onPrepareError(Throwable throwable) throws Exception {
        checkShapePushError();
    }

    private void onPrepareResult(Boolean success) throws Exception {
        if (success) {
            syncUserData();
        } else {
            checkShapePushError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullShapeDataEvent(final PullShapeDataEvent dataEvent) {
        // Pull counts add up across batches, because the shape replicator can post several
        // PullShapeDataEvent batches in one run: one each time 1000 pulled ids build up, and a
        // final one when the run finishes.
        getDocSyncStatus().addTotalPullShapeCount(CollectionUtils.getSize(dataEvent.getPullShapeIdList()));
        handlePullShapeData(dataEvent);
    }

    @Override
    public void post(Object object) {
        getEventBusHolder().post(object);
    }

    public void register() {
        getEventBusHolder().register(this);
    }

    @Override
    public void reset() {
        getReplicatorInfo().reset();
    }

    @Override
    public DocReplicator resumeReplicator() {
        // Only a shape replicator in error is restarted, and then the data replicator is synced
        // again as well; otherwise this instance is returned unchanged.
        if (!shapeReplicator.isSyncError()) {
            return this;
        }
        shapeReplicator.resumeReplicator();
        dataReplicator.sync();
        return this;
    }

    public void notifyPullShapeDataHandled(HandlePullShapeDataAction action) {
        onHandledPullShapeData(action);
    }

    @WorkerThread
    public boolean startShapeReplicator() {
        if (shapeReplicator.startReplicator()) {
            getReplicatorInfo().onStart();
            return true;
        }
        return false;
    }

    @Override
    @WorkerThread
    public boolean startUserDataReplicator() {
        if (shapeReplicator.startReplicator()) {
            // Unlike startShapeReplicator, this also sets shape status 1, after which prepareStart
            // treats the sync as already started.
            updateShapeStatus(1);
            getReplicatorInfo().onStart();
            return true;
        }
        return false;
    }

    private void syncKSyncStatus() {
        // An error message is filled in only when the status reports sync data.
        if (!getDocSyncStatus().hasSyncData()) {
            return;
        }
        fillSyncError(getDocSyncStatus().getKSyncStatus());
    }

    private void syncShapeStatus() {
        // With no underlying replicator there is no live status to copy, so the stored shape
        // status stays as it is.
        if (!shapeReplicator.hasReplicator()) {
            return;
        }
        updateShapeStatus(shapeReplicator.getReplicatorStatus());
    }

    private NoteDocReplicator syncUserData() {
        // When the user is logged out the data sync is skipped and the data status is left
        // unchanged.
        if (isNotLoggedIn()) {
            return this;
        }
        updateDataStatus(1);
        dataReplicator.sync();
        return this;
    }

    private void addErrorTypes(@Nullable List<Integer> errorTypes) {
        getDocSyncStatus().addErrorTypes(errorTypes);
    }

    private EventBusHolder getEventBusHolder() {
        return shapeReplicator.getEventBusHolder();
    }

    private NoteDocReplicator checkSyncFinished() {
        syncKSyncStatus();
        // No guard exists, so each call made while the status reports finished posts another
        // DocSyncFinishEvent carrying isSyncSuccess.
        if (getDocSyncStatus().isFinished()) {
            Logger.d(getClass(), "doc: " + getDocumentId() + " sync finish");
            getSyncGlobalEventBus().post(new DocSyncFinishEvent(replicatorInfo).setSuccess(getDocSyncStatus().isSyncSuccess()));
        }
        return this;
    }

    @Override
    public boolean tryCloseReplicator() {
        // Closes only a finished sync; otherwise it returns false and the replicator stays open.
        if (getDocSyncStatus().isFinished()) {
            closeReplicator();
            return true;
        }
        return false;
    }

    public void unregister() {
        getEventBusHolder().unregister(this);
    }

    @Override
    public void waitReplicator() {
        // Sets shape status 5 and records a planned close time one second from now; this method
        // does not close anything itself.
        updateShapeStatus(5);
        getReplicatorInfo().setPlanCloseAt(System.currentTimeMillis() + 1000L);
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    private NoteDocSyncStatus getDocSyncStatus() {
        return replicatorInfo.getSyncStatus();
    }

    private void fillSyncError(@NonNull KSyncStatus syncStatus) {
        // A message is set only for a failed status that has error types, and it is built from the
        // first type in the list. For example, types [7, 2] give the message for 7.
        if (!syncStatus.isSyncFail() || !CollectionUtils.isNonBlank(syncStatus.getErrorTypeList())) {
            return;
        }
        syncStatus.setError(KSyncExceptionUtils.getOnyxSyncErrorMessage(syncStatus.getErrorTypeList().get(0)));
    }

    private GlobalEventBus getSyncGlobalEventBus() {
        return getNoteBundle().getSyncGlobalEventBus();
    }

    @Override
    public NoteDocReplicator closeReplicator() {
        // Unregistering first stops bus handlers from running while the replicators, the info and
        // the scheduler are being shut down.
        unregister();
        shapeReplicator.closeReplicator();
        dataReplicator.close();
        replicatorInfo.onClose();
        shutDownScheduler();
        return this;
    }

    private boolean isNotLoggedIn() {
        return !AccountBundle.getInstance().isAlreadyLogin();
    }

    private boolean isShapeSyncStarted() {
        return getShapeStatus() == 1;
    }

    @Override
    public NoteDocReplicator start() {
        Logger.d(getClass(), "doc: " + getDocumentId() + " sync start");
        prepareStart();
        return this;
    }

    @Override
    public NoteDocReplicator stop() {
        // Only the shape replicator is stopped; the data replicator and the bus subscription stay
        // active until closeReplicator.
        shapeReplicator.stopReplicator();
        return this;
    }

    private int getShapeStatus() {
        return getDocSyncStatus().getShapeStatus();
    }
}
