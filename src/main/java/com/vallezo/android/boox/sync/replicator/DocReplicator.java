/*
 * Base for a document replicator. Subclasses must implement start, closeReplicator and
 * tryCloseReplicator, and most other hooks default to null, false, an empty list or no action.
 * Each instance lazily creates its own single-thread scheduler. The observables built here emit
 * the replicator on that scheduler. createObservable also posts a request event with status 1 on
 * subscribe and status 4 when the stream ends, both carrying one random request id. post does
 * nothing here, so those events reach no one unless a subclass overrides it. The database id is
 * built from the sync user id and the document id.
 */
package com.vallezo.android.boox.sync.replicator;

import com.couchbase.lite.Database;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.event.sync.DocRequestEvent;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.UUIDUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class DocReplicator {

    /**
     * Read once at construction time.
     */
    public boolean debugLog = Debug.getDebug();
    public ReplicatorInfo replicatorInfo;
    public RxScheduler rxScheduler;

    public DocReplicator(ReplicatorInfo replicatorInfo) {
        this.replicatorInfo = replicatorInfo;
    }

    public abstract DocReplicator start() throws Exception;

    public abstract DocReplicator closeReplicator() throws Exception;

    public abstract boolean tryCloseReplicator() throws Exception;

    public DocReplicator stop() {
        return null;
    }

    public void waitReplicator() {
    }

    public DocReplicator resumeReplicator() throws Exception {
        return null;
    }

    public void reset() {
    }

    public DocReplicator clear() {
        return null;
    }

    public CouchHolder ensureDataDb() {
        return null;
    }

    public Database ensureDb() {
        return null;
    }

    public void postDocSyncProgressImpl() {

    }

    public String getCBUserId() {
        return null;
    }

    public boolean startUserDataReplicator() throws Exception {
        return false;
    }

    public List<String> loadEnableShapeIdList(int canUploadMinShapeCount, int canUploadPageCount) {
        return new ArrayList<>();
    }

    public NoteBundle getSyncBundle() {
        return NoteBundle.getInstance();
    }

    public Observable<DocReplicator> createObservableWithoutPost() {
        return Observable.just(this).observeOn(getObserveOn());
    }

    /**
     * The request id is generated once per call, so every subscription to the returned observable
     * reuses the same id for its start and end events.
     */
    public Observable<DocReplicator> createObservable() {
        final String requestId = UUIDUtils.randomUUID();
        return Observable.just(this)
                .observeOn(getObserveOn())
                .doOnSubscribe(disposable -> postStartEvent(requestId, disposable))
                .doFinally(() -> postEndEvent(requestId));
    }

    public String getSyncUserId() {
        return getSyncBundle().getSyncUserId();
    }

    public String getDbId() {
        return CouchUtils.dbFullName(getSyncUserId(), getDocumentId());
    }

    public String getDocumentId() {
        return getReplicatorInfo().getDocumentId();
    }

    private void postStartEvent(final String requestId, Disposable disposable) throws Exception {
        post(new DocRequestEvent(requestId).setStatus(1));
    }

    private void postEndEvent(final String requestId) {
        post(new DocRequestEvent(requestId).setStatus(4));
    }

    public ReplicatorInfo getReplicatorInfo() {
        return replicatorInfo;
    }

    public Scheduler getObserveOn() {
        return getRxScheduler().getObserveOn();
    }

    /**
     * Created on first use. After shutDownScheduler clears it, the next call creates a fresh one.
     */
    public RxScheduler getRxScheduler() {
        if (rxScheduler == null) {
            rxScheduler = RxScheduler.newSingleThreadManager();
        }
        return rxScheduler;
    }

    public void setRxScheduler(RxScheduler rxScheduler) {
        this.rxScheduler = rxScheduler;
    }

    /**
     * Does nothing when no scheduler exists. Otherwise it shuts the scheduler down and clears the
     * field.
     */
    public void shutDownScheduler() {
        if (this.rxScheduler == null) {
            return;
        }
        this.rxScheduler.shutdown();
        this.rxScheduler = null;
    }

    public void post(Object object) {

    }
}
