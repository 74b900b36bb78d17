/*
 * Runs Couchbase Lite replication for a database whose name the subclass supplies, through a
 * CouchHolder that is built lazily from this object's settings. Starting replication hands the
 * holder the sync gateway, registers the document and change listeners, and passes the pull and
 * push flags on. Each callback is re-posted onto this replicator's scheduler, where pushed and
 * pulled document IDs are sorted into lists that callers drain with the detach methods, and
 * subclass hooks run. When a change reports the sync as finished, the subclass is notified and up
 * to three retries may restart the replicator. closeReplicator drops the holder, so the next
 * ensureCouchDb call builds a new one from the current settings.
 */
package com.vallezo.android.boox.sync.replicator;

import androidx.annotation.NonNull;

import com.couchbase.lite.Database;
import com.couchbase.lite.DocumentReplication;
import com.couchbase.lite.ListenerToken;
import com.couchbase.lite.ReplicatedDocument;
import com.couchbase.lite.ReplicationFilter;
import com.couchbase.lite.ReplicatorChange;
import com.couchbase.lite.ReplicatorType;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.couch.CouchError;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.couch.SyncGateway;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseReplicator {

    /**
     * These four lists are filled by handlePull, handlePush and collectErrorDoc inside the
     * scheduler callbacks, and are emptied only by the matching detach methods.
     */
    private final List<String> pullUpdateDocIds = new ArrayList<>();
    private final List<String> pullDeleteDocIds = new ArrayList<>();
    private final List<String> pushUpdateDocIds = new ArrayList<>();
    private final List<String> pushErrorDocIds = new ArrayList<>();
    /**
     * Wrapped in a synchronized LinkedHashSet so that single add, remove and contains calls are
     * synchronized and insertion order is kept; closeReplicator empties it.
     */
    private final Set<String> disabledSyncDocIds = Collections.synchronizedSet(new LinkedHashSet<String>());
    /**
     * Set by setDisabledSyncDocIdMap and reset by closeReplicator, so the set must be loaded again
     * for each new holder.
     */
    private boolean loadedDisabledSyncDocId = false;
    private CouchHolder couchHolder;
    private RxScheduler scheduler;

    private boolean enableLog = Debug.getDebug();
    private boolean retryWhenError = true;
    private boolean pushed;
    private boolean continuous = true;
    private int retryCount;
    /**
     * The type, continuous flag and filters are read only in createCouchHolder, so changing them
     * after the holder exists has no effect until closeReplicator discards it.
     */
    private ReplicatorType replicatorType = ReplicatorType.PUSH_AND_PULL;
    private ReplicationFilter pushFilter, pullFilter;

    public abstract String getCouchName();

    /**
     * The holder owns the listeners, so this early return stops repeated starts from adding
     * duplicate callbacks; a holder built after a close gets a fresh pair.
     */
    private void registerListeners() {
        if (ensureCouchDb().hasReplicationListener()) {
            return;
        }
        ensureCouchDb().addDocumentReplicationListener(this::onReplicationAsync);
        ensureCouchDb().addChangeListener(this::onChangeAsync);
    }

    private Set<String> getDisabledSyncDocIds() {
        return disabledSyncDocIds;
    }

    private RxScheduler ensureScheduler() {
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
        }
        return scheduler;
    }

    private BaseReplicator holderToReplicator(CouchHolder holder) throws Exception {
        return this;
    }

    /**
     * Used as the last map step of syncFinishedObservable, so subscribers receive this replicator
     * instead of the holder that removeChangeListener returns.
     */
    public BaseReplicator mapHolderToReplicator(CouchHolder holder) {
        return this;
    }

    private BaseReplicator handleChangeResult(ReplicatorChange change, BaseReplicator base) throws Exception {
        return processChange(change);
    }

    private BaseReplicator dispatchReplication(DocumentReplication replication, BaseReplicator base) throws Exception {
        return processReplication(replication);
    }

    /**
     * Records the ID only when the document carries an error; it answers true either way.
     */
    private boolean collectErrorDoc(ReplicatedDocument replicatedDocument) throws Exception {
        if (replicatedDocument.getError() != null) {
            pushErrorDocIds.add(replicatedDocument.getID());
        }
        return true;
    }

    public void onSyncChanged(@NonNull ReplicatorChange change) {
    }

    /**
     * Only a status that the holder counts as finished completes the subject; any other change is
     * ignored.
     */
    private void completeIfSyncFinished(BehaviorSubject<BaseReplicator> subject, ReplicatorChange change) {
        if (ensureCouchDb().isSyncFinished(change.getStatus())) {
            RxUtils.done(subject, this);
        }
    }

    public void onPulledDocument(@NonNull DocumentReplication documentReplication) {
    }

    public void onPushedDocument(@NonNull DocumentReplication documentReplication) {
    }

    public abstract void onSyncChangeFinished();

    /**
     * Passed to CouchUtils.filterDocIdList as the predicate for pushes. It records failed IDs as a
     * side effect and always answers true, and any throwable is rethrown unchecked so the method
     * needs no throws clause.
     */
    public boolean filterErrorDocument(ReplicatedDocument document) {
        try {
            collectErrorDoc(document);
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

    /**
     * Couchbase calls this on its own thread; re-posting onto the scheduler from
     * RxScheduler.newSingleThreadManager moves the work that touches the shared lists and flags
     * onto that scheduler.
     */
    private void onChangeAsync(@NonNull ReplicatorChange change) {
        createBaseObservable().map(base -> processChange(change))
                .subscribe();
    }

    /**
     * Logs first, then sends the batch down the push or pull path by its direction; returning this
     * lets it serve as a map step.
     */
    private BaseReplicator processReplication(@NonNull DocumentReplication replication) {
        ensureCouchDb().printDocumentReplicationLog(replication, getCouchName());
        if (replication.isPush()) {
            handlePush(replication);
        } else {
            handlePull(replication);
        }
        return this;
    }

    private void onReplicationAsync(@NonNull DocumentReplication replication) {
        createBaseObservable().map(base -> processReplication(replication))
                .subscribe();
    }

    private void handlePull(@NonNull DocumentReplication pullReplication) {
        // Splits the pulled IDs between the update and delete lists before the subclass hook runs,
        // so onPulledDocument can already drain them.
        CouchUtils.filterDocIdList(pullReplication, pullUpdateDocIds, pullDeleteDocIds);
        Debug.i(getClass(), "pull doc count: " + CollectionUtils.getSize(pullReplication.getDocuments()));
        onPulledDocument(pullReplication);
    }

    private void handlePush(@NonNull DocumentReplication pushReplication) {
        CouchUtils.filterDocIdList(pushReplication, pushUpdateDocIds, this::filterErrorDocument);
        Debug.i(getClass(), "push doc count: " + CollectionUtils.getSize(pushReplication.getDocuments()));
        // Once any push batch arrives, this stays true; no shown code sets it back.
        pushed = true;
        onPushedDocument(pushReplication);
    }

    /**
     * The subclass sees every change before logging. On a finished status its hook runs before
     * retryIfNeeded, so it can act before a restart.
     */
    private BaseReplicator processChange(@NonNull ReplicatorChange change) {
        onSyncChanged(change);
        ensureCouchDb().printChangeLog(change, getCouchName());

        if (ensureCouchDb().isSyncFinished(change.getStatus())) {
            onSyncChangeFinished();
            retryIfNeeded();
        }
        return this;
    }

    private CouchHolder createCouchHolder() {
        return new CouchHolder(DirUtils.getCouchDirPath(),
                getSyncUserId(),
                getCouchName())
                .setReplicatorType(replicatorType)
                .setContinuous(continuous)
                .setPushFilter(pushFilter)
                .setPullFilter(pullFilter);
    }

    /**
     * retryCount moves only on a finished status. An error-free finish resets it to 0. A retryable
     * error restarts with pull enabled while the count is 0, 1 or 2, and then increments it.
     * Example: four failed finishes in a row give restarts at counts 0, 1 and 2, and the fourth,
     * at count 3, does nothing.
     */
    private void retryIfNeeded() {
        if (!retryWhenError) {
            return;
        }
        CouchError couchError = ensureCouchDb().getCouchError();
        if (couchError == null) {
            retryCount = 0;
            return;
        }

        if (couchError.isNeedRetryError() && retryCount < 3) {
            Debug.e(getClass(), getClass().getSimpleName() + " retry : " + retryCount);
            startReplicator(true);
            retryCount++;
        }
    }

    public void addDisabledSyncDocId(String id) {
        getDisabledSyncDocIds().add(id);
    }

    public boolean clear() {
        return ensureCouchDb().clear();
    }

    /**
     * Shares the instance lock with stopReplicator. The ID lists are kept so pending results can
     * still be drained after closing.
     */
    public synchronized BaseReplicator closeReplicator() {
        if (couchHolder == null) {
            return this;
        }
        loadedDisabledSyncDocId = false;
        couchHolder.close();
        couchHolder = null;
        disabledSyncDocIds.clear();
        return this;
    }

    /**
     * Emits this on the scheduler, so any map step chained after it runs there rather than on the
     * caller's thread.
     */
    public Observable<BaseReplicator> createBaseObservable() {
        return Observable.just(this)
                .observeOn(getObserveOn());
    }

    public void delete() {
        ensureCouchDb().delete();
    }

    /**
     * Copies and then clears, so each ID is handed out once per drain; the get...List variants
     * instead return the live list without clearing it.
     */
    public List<String> detachErrorPushDocIdList() {
        List<String> result = new ArrayList<>(pushErrorDocIds);
        pushErrorDocIds.clear();
        return result;
    }

    public List<String> detachPullDeleteDocIdList() {
        List<String> result = new ArrayList<>(pullDeleteDocIds);
        pullDeleteDocIds.clear();
        return result;
    }

    public List<String> detachPullUpdateDocIdList() {
        List<String> result = new ArrayList<>(pullUpdateDocIds);
        pullUpdateDocIds.clear();
        return result;
    }

    public List<String> detachPushUpdateDocIdList() {
        List<String> result = new ArrayList<>(pushUpdateDocIds);
        pushUpdateDocIds.clear();
        return result;
    }

    /**
     * Builds the holder on first use, and again after closeReplicator, so most public calls
     * quietly recreate it.
     */
    public CouchHolder ensureCouchDb() {
        if (couchHolder == null) {
            couchHolder = createCouchHolder();
        }
        return couchHolder;
    }

    public Database ensureDB() {
        return ensureCouchDb().ensureDB();
    }

    /**
     * Answers an empty string when no holder exists, and does not build one as ensureCouchDb
     * would.
     */
    public String getCBUserId() {
        return couchHolder == null ? "" : couchHolder.getUserId();
    }

    public long getCount() {
        return ensureDB().getCount();
    }

    /**
     * Builds the name from the user ID and the database name alone, so no holder is needed.
     */
    public String getDbId() {
        return CouchUtils.dbFullName(getSyncUserId(), getCouchName());
    }

    public Scheduler getObserveOn() {
        return ensureScheduler().getObserveOn();
    }

    public List<String> getPullDeleteDocIdList() {
        return pullDeleteDocIds;
    }

    public List<String> getPullUpdateDocIdList() {
        return pullUpdateDocIds;
    }

    public List<String> getPushUpdateDocIdList() {
        return pushUpdateDocIds;
    }

    public int getReplicatorStatus() {
        return ensureCouchDb().getReplicatorStatus();
    }

    public KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public List<String> getSyncChannels() {
        return ensureCouchDb().getSyncChannels();
    }

    public SyncGateway getSyncGateway() {
        return getSyncBundle().getSyncGateway();
    }

    public String getSyncUserId() {
        return getSyncBundle().getSyncUserId();
    }

    public boolean hasReplicator() {
        return couchHolder != null && couchHolder.hasReplicator();
    }

    public boolean isEnabledSyncDocId(String id) {
        return !getDisabledSyncDocIds().contains(id);
    }

    public boolean isLoadedDisabledSyncDocId() {
        return loadedDisabledSyncDocId;
    }

    public boolean isPushed() {
        return pushed;
    }

    public boolean isSyncError() {
        return couchHolder != null && couchHolder.isSyncError();
    }

    public boolean isSyncIdle() {
        return ensureCouchDb().isSyncIdle();
    }

    public void removeDisabledSyncDocId(String id) {
        getDisabledSyncDocIds().remove(id);
    }

    /**
     * Unlike the other start paths, this forces both pull and push on.
     */
    public BaseReplicator restartReplicator() {
        Debug.i(getClass(), "restart replicator");
        stopReplicator();
        startReplicator(true, true);
        return this;
    }

    /**
     * byUser true with an idle sync starts with pull enabled. An error or stopped state restarts
     * with pull off unless byUser also held. The old change listener is removed before starting.
     */
    public BaseReplicator resumeReplicator(boolean byUser) {
        boolean shouldStart = byUser && ensureCouchDb().isSyncIdle();
        if (shouldStart || ensureCouchDb().isSyncError() || ensureCouchDb().isSyncStop()) {
            ensureCouchDb().removeChangeListener();
            startReplicator(shouldStart);
        }
        return this;
    }

    public BaseReplicator resumeReplicator() {
        return resumeReplicator(false);
    }

    public void setContinuous(boolean value) {
        continuous = value;
    }

    /**
     * Adds to any IDs already present instead of replacing them, then marks the set as loaded.
     */
    public BaseReplicator setDisabledSyncDocIdMap(Set<String> docIds) {
        disabledSyncDocIds.addAll(docIds);
        setLoadedDisabledSyncDocId(true);
        return this;
    }

    public void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public void setLoadedDisabledSyncDocId(boolean loadedDisabledSyncDocId) {
        this.loadedDisabledSyncDocId = loadedDisabledSyncDocId;
    }

    public BaseReplicator setPullFilter(ReplicationFilter filter) {
        pullFilter = filter;
        return this;
    }

    public BaseReplicator setPushFilter(ReplicationFilter filter) {
        pushFilter = filter;
        return this;
    }

    public void setReplicatorType(ReplicatorType type) {
        replicatorType = type;
    }

    public void setRetryWhenError(boolean retryWhenError) {
        this.retryWhenError = retryWhenError;
    }

    /**
     * Builds the holder if needed, so the channels go to whichever holder is current.
     */
    public BaseReplicator setSyncChannels(List<String> channels) {
        ensureCouchDb().setSyncChannels(channels);
        return this;
    }

    public boolean startReplicator() {
        return startReplicator(false);
    }

    public synchronized BaseReplicator stopReplicator() {
        if (couchHolder != null) {
            couchHolder.stopReplicator();
        }
        return this;
    }

    /**
     * An already finished sync emits at once. Otherwise a change listener completes the subject on
     * a finished status, and the map steps remove that listener and then emit this replicator.
     */
    public Observable<BaseReplicator> syncFinishedObservable() {
        if (ensureCouchDb().isSyncFinished()) {
            return Observable.just(this);
        }
        BehaviorSubject<BaseReplicator> subject = BehaviorSubject.create();
        ListenerToken token = ensureCouchDb().addChangeListener(
                change -> completeIfSyncFinished(subject, change)
        );
        return subject.map(base -> base.ensureCouchDb().removeChangeListener(token))
                .map(this::mapHolderToReplicator);
    }

    public boolean startReplicator(boolean enablePull) {
        return startReplicator(enablePull, false);
    }

    /**
     * The gateway and log flag are handed to the holder on each start, so updates to the bundle's
     * gateway or setEnableLog take effect at the next start.
     */
    public boolean startReplicator(boolean enablePull, boolean enablePush) {
        ensureCouchDb().setSyncGateway(getSyncGateway());
        registerListeners();
        return ensureCouchDb().setEnableLog(enableLog)
                .startReplicator(enablePull, enablePush);
    }
}
