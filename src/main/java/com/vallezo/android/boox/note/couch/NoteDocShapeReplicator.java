/*
 * Pull-only, non-continuous Couchbase replicator for one note document's database, named after the
 * document id. Pulled ids collect in the base-class lists. When 1000 pending updates build up, and
 * again when a sync run finishes, the lists are detached and posted as a PullShapeDataEvent; the
 * finish also posts a DocShapeSyncFinishEvent. Each replicator change is posted as a
 * DocShapeSyncProgressEvent. All of these events go through a lazily created EventBusHolder, which
 * NoteDocReplicator shares.
 */
package com.vallezo.android.boox.note.couch;

import androidx.annotation.NonNull;

import com.couchbase.lite.DocumentReplication;
import com.couchbase.lite.ReplicatorChange;
import com.couchbase.lite.ReplicatorType;
import com.vallezo.android.boox.note.event.sync.DocShapeSyncFinishEvent;
import com.vallezo.android.boox.note.event.sync.DocShapeSyncProgressEvent;
import com.vallezo.android.boox.note.event.sync.PullShapeDataEvent;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;

import java.util.ArrayList;
import java.util.List;

public class NoteDocShapeReplicator extends BaseReplicator {

    private final String documentId;
    private EventBusHolder eventBusHolder;

    public NoteDocShapeReplicator(String documentId) {
        this.documentId = documentId;
        setReplicatorType(ReplicatorType.PULL);
        setEnableLog(true);
        setContinuous(false);
        ensureCouchDb();
    }

    @Override
    public String getCouchName() {
        return documentId;
    }

    public EventBusHolder getEventBusHolder() {
        // Created on first use; every later call returns this same instance, so NoteDocReplicator
        // and this class post and subscribe on one bus.
        if (eventBusHolder == null) {
            eventBusHolder = new EventBusHolder();
        }
        return eventBusHolder;
    }

    public synchronized CouchHolder getShapeDb() {
        return ensureCouchDb();
    }

    @Override
    public void onPulledDocument(@NonNull DocumentReplication replication) {
        if (CollectionUtils.getSize(getPullUpdateDocIdList()) >= 1000) {
            postPullShapeData();
        }
    }

    @Override
    public void onSyncChangeFinished() {
        postPullShapeData();
        getEventBusHolder().post(new DocShapeSyncFinishEvent().setPushed(isPushed()));
    }

    @Override
    public void onSyncChanged(@NonNull ReplicatorChange replicatorChange) {
        Debug.d(getClass(), "onSyncChangeListener,name:" + getShapeDb().getDbName());
        postShapeSyncProgress(replicatorChange);
    }

    private void postPullShapeData() {
        final List<String> updateList = detachPullUpdateDocIdList();
        final List<String> deleteList = detachPullDeleteDocIdList();
        // Nothing is posted when both lists are empty, for example when a 1000-id batch drained
        // them just before the run finished.
        if (CollectionUtils.isNullOrEmpty(updateList) && CollectionUtils.isNullOrEmpty(deleteList)) {
            return;
        }
        Debug.i(getClass(), "doc " + documentId + " pull shape count: " + CollectionUtils.getSize(updateList));
        // The delete list is copied into a new ArrayList, while the detached update list is passed
        // on as it is.
        getEventBusHolder().post(new PullShapeDataEvent(updateList).setPullDeleteShapeIdList(new ArrayList<>(deleteList)));
    }

    private void postShapeSyncProgress(final ReplicatorChange replicatorChange) {
        getEventBusHolder().post(new DocShapeSyncProgressEvent()
                .setCompleted(replicatorChange.getStatus().getProgress().getCompleted())
                .setTotal(replicatorChange.getStatus().getProgress().getTotal()));
    }

    @Override
    public boolean startReplicator() {
        // The flag passed on is true only when the database is continuous and the sync is idle.
        return startReplicator(ensureCouchDb().isContinuous() && isSyncIdle());
    }
}
