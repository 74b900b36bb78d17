/*
 * Central singleton for note sync. It lazily creates the note tree replicator and routes note tree
 * reads, saves and deletes through it. It also drives per-document replication through a
 * ReplicatorManager by running actions when bus events arrive. start must be called to register
 * for those events. After that, a start event queues document ids and schedules the next
 * replicator, and a finish event either re-queues a waiting replicator on a timer or closes it and
 * schedules the next.
 */
package com.vallezo.android.boox.note;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Expression;
import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.note.action.replicator.CloseNoteReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StartNoteTreeReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StartPullNoteReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StopNoteTreeReplicatorAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.couch.NoteReplicatorManager;
import com.vallezo.android.boox.note.couch.NoteTreeReplicator;
import com.vallezo.android.boox.note.event.sync.DeleteNoteEvent;
import com.vallezo.android.boox.note.event.sync.DocSyncFinishEvent;
import com.vallezo.android.boox.note.event.sync.StartNoteReplicatorEvent;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.boox.sync.action.replicator.AddPendingDocReplicatorAction;
import com.vallezo.android.boox.sync.action.replicator.AddWaitingDocReplicatorAction;
import com.vallezo.android.boox.sync.action.replicator.ClearReplicatorDataAction;
import com.vallezo.android.boox.sync.action.replicator.CloseFinishedDocReplicatorAction;
import com.vallezo.android.boox.sync.action.replicator.ScheduleNextDocReplicatorAction;
import com.vallezo.android.boox.sync.action.replicator.StopDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manager of note sync.
 */
public class KNoteSyncManager {

    private static final KNoteSyncManager instance = new KNoteSyncManager();
    /**
     * Created on first use by getTreeReplicator; every tree read and write goes through it.
     */
    private NoteTreeReplicator treeReplicator;
    /**
     * Single-thread scheduler behind getWorkScheduler, so work observed on it runs one task at a
     * time in submission order.
     */
    private final RxScheduler workScheduler = RxScheduler.newSingleThreadManager();
    /**
     * Built with this manager passed in; its sync event bus is the one start registers on.
     */
    private final ReplicatorManager replicatorManager = new NoteReplicatorManager(this);
    /**
     * Defaults to on; this class only stores and returns it.
     */
    private boolean autoSync = true;

    public static KNoteSyncManager getInstance() {
        return instance;
    }

    @WorkerThread
    public void addNoteDocCommitPoint(String docId) {
        getTreeReplicator().addNoteDocCommitPoint(docId);
    }

    public void addPendingDoc(final StartNoteReplicatorEvent event) {
        // Queues the event's document ids, passing through the event's flag for putting them at
        // the front.
        new AddPendingDocReplicatorAction(getReplicatorManager(), event.getDocIdList())
                .setAppendToFront(event.isAppendToFront())
                .execute();
    }

    public void closeReplicator() {
        // Subscribes with no handlers, so the close runs but its result is discarded.
        closeReplicatorObservable().subscribe();
    }

    public Observable<CloseNoteReplicatorAction> closeReplicatorObservable() {
        return new CloseNoteReplicatorAction().build();
    }

    public Observable<BaseReplicator> createTreeObservable() {
        return getTreeReplicator().createBaseObservable();
    }

    @WorkerThread
    public void deleteNoteTree(@NonNull SyncNoteModel model) throws CouchbaseLiteException {
        // Wraps the single model in a list and uses the list overload.
        deleteNoteTree(Collections.singletonList(model));
    }

    @Nullable
    @WorkerThread
    public SyncNoteModel getNoteModelByTitle(String title, String parentUniqueId,
                                             int associationType, int status) {
        // Exact match on title, status and association type, with parentUniqueId equal or null,
        // capped at one result.
        List<SyncNoteModel> list = loadAllNoteTree(new QueryArgs()
                .setLimit(1)
                .setWhereEx(CBQueryHelper.notNullOrMissing("title")
                        .and(CBQueryHelper.equalExpression(title, "title"))
                        .and(CBQueryHelper.equalOrNullExpression("parentUniqueId", parentUniqueId))
                        .and(NoteUtils.getAssociationTypeExpression(associationType))
                        .and(CBQueryHelper.equalExpression(status, "status"))
                )
        );
        // With a limit of 1 the last item is the only match; the method is nullable for when
        // nothing matched.
        return CollectionUtils.getLast(list);
    }

    /**
     * The LIKE pattern appends % to the title, so "Note" matches "Note", "Note(1)" and "Notebook".
     * Any % or _ already in the title also acts as a wildcard.
     */
    @Nullable
    @WorkerThread
    public List<SyncNoteModel> getNoteModelLikeTitle(String title, String parentUniqueId,
                                                     int associationType, int status) {
        // No limit, so every prefix match is returned. newNoteTitle picks the lowest suffix number
        // not already taken in this list.
        List<SyncNoteModel> list = loadAllNoteTree(new QueryArgs()
                .setMaxLimit()
                .setWhereEx(CBQueryHelper.notNullOrMissing("title")
                        .and(CBQueryHelper.equalOrNullExpression("parentUniqueId", parentUniqueId))
                        .and(CBQueryHelper.equalExpression(associationType, "association", "associationType"))
                        .and(CBQueryHelper.equalExpression(status, "status"))
                        .and(Expression.property("title").like(Expression.string(String.format("%s%%", title)))))
        );
        return list;
    }

    public ReplicatorManager getReplicatorManager() {
        return replicatorManager;
    }

    public GlobalEventBus getSyncGlobalEventBus() {
        // The event bus belongs to the replicator manager, not to this class.
        return replicatorManager.getSyncGlobalEventBus();
    }

    public NoteTreeReplicator getTreeReplicator() {
        // Lazy creation; callers should use this getter rather than the field.
        if (treeReplicator == null) {
            treeReplicator = new NoteTreeReplicator();
        }
        return treeReplicator;
    }

    public Scheduler getTreeScheduler() {
        // Tree work is observed on the tree replicator's own scheduler, which is separate from
        // getWorkScheduler.
        return getTreeReplicator().getObserveOn();
    }

    public final Scheduler getWorkScheduler() {
        return workScheduler.getObserveOn();
    }

    public boolean isAutoSync() {
        return autoSync;
    }

    @WorkerThread
    public List<SyncNoteModel> loadAllNoteTree(QueryArgs queryArgs) {
        return getTreeReplicator().loadAllNoteTree(queryArgs);
    }

    @WorkerThread
    public List<MutableDocument> loadNoteDocs(List<String> dataIdList) {
        return getTreeReplicator().loadNoteDocs(dataIdList);
    }

    @Nullable
    @WorkerThread
    public SyncNoteModel loadNoteTree(String dataId) {
        return getTreeReplicator().loadNoteTree(dataId);
    }

    /**
     * Generate a new title when the titles are duplicated.
     */
    public String newNoteTitle(@NonNull SyncNoteModel model) {
        // The text left of the brackets is the base for the suffix; when that yields nothing, the
        // full title is the base.
        String sampleTitle = CommonUtils.getMatchTextLeftOfBrackets(model.title);
        if (StringUtils.isNullOrEmpty(sampleTitle)){
            sampleTitle = model.title;
        }

        // Candidates share the model's parent and association type and start with the base text.
        List<SyncNoteModel> titleList = getNoteModelLikeTitle(sampleTitle, model.parentUniqueId, model.association.associationType,
                1);
        // A suffix is made only when some stored title equals this one exactly. Example: "Note"
        // with existing "Note" and "Note(1)" gives "Note(2)", the lowest free suffix.
        if (CollectionUtils.isNonBlank(titleList)) {
            for (SyncNoteModel syncNoteModel : titleList) {
                if (syncNoteModel.getTitle().equals(model.title)) {
                    int index = 1;
                    // Counting up from 1 stops at the first suffix missing from the list, so gaps
                    // are reused. For example, "Note" and "Note(2)" give "Note(1)".
                    while (containsTitle(titleList, String.format("%s(%d)", sampleTitle, index))) {
                        index++;
                    }
                    return String.format("%s(%d)", sampleTitle, index);
                }
            }
        }
        // Null means no stored title equals the model's title.
        return null;
    }

    private static boolean containsTitle(List<SyncNoteModel> list, String title) {
        // Linear search with exact, case-sensitive title equality.
        return CollectionUtils.findItem(list, item -> title.equals(item.getTitle())) != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteNoteEvent(DeleteNoteEvent event) {
        // Runs on the main thread and clears replicator data held for the deleted document ids.
        new ClearReplicatorDataAction(getReplicatorManager(), event.getDocIdList()).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocSyncFinishEvent(final DocSyncFinishEvent event) {
        // A waiting replicator is re-queued with a timer to retry it, and no next replicator is
        // scheduled. Otherwise it is closed with the event's success flag and the next pending
        // document is scheduled.
        if (event.getReplicatorInfo().isWaiting()) {
            new AddWaitingDocReplicatorAction(getReplicatorManager(), event.getReplicatorInfo()).execute();
            getReplicatorManager().timerScheduleWaitingReplicator();
        } else {
            new CloseFinishedDocReplicatorAction(getReplicatorManager(), event.getReplicatorInfo()).setSuccess(event.isSuccess()).execute();
            scheduleNextDocReplicator();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartNoteReplicatorEvent(final StartNoteReplicatorEvent event) {
        // Ids are queued before scheduling so that the scheduler can pick them up in this same
        // call.
        addPendingDoc(event);
        scheduleNextDocReplicator();
    }

    @WorkerThread
    public void saveNoteTree(@NonNull SyncNoteModel model) throws CouchbaseLiteException {
        // Wraps the single model in a list and uses the list overload.
        saveNoteTree(Collections.singletonList(model));
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public void start() {
        // Until this runs, none of the @Subscribe handlers here receive events.
        getSyncGlobalEventBus().register(this);
    }

    private void scheduleNextDocReplicator() {
        new ScheduleNextDocReplicatorAction(getReplicatorManager()).execute();
    }

    private void startPullReplicator() {
        new StartPullNoteReplicatorAction().execute();
    }

    private void startTreeReplicator() {
        new StartNoteTreeReplicatorAction().execute();
    }

    public void stopReplicator() {
        // Stops tree replication first, then document replication through the manager.
        new StopNoteTreeReplicatorAction().execute();
        new StopDocReplicatorAction(getReplicatorManager()).execute();
    }

    public void sync() {
        // Starts tree replication before pull replication; both actions run on every call.
        startTreeReplicator();
        startPullReplicator();
    }

    @WorkerThread
    public void deleteNoteTree(@NonNull List<SyncNoteModel> noteModelList) throws CouchbaseLiteException {
        getTreeReplicator().deleteNoteTree(noteModelList);
    }

    @WorkerThread
    public List<MutableDocument> loadAllNoteTree() {
        return getTreeReplicator().loadAllNoteTree();
    }

    @Nullable
    @WorkerThread
    public List<MutableDocument> loadNoteTree(List<String> docIdList, @Nullable Consumer<QueryArgs> argsConsumer) {
        // argsConsumer is nullable and is passed straight to the tree replicator.
        return getTreeReplicator().loadNoteTree(docIdList, argsConsumer);
    }

    @WorkerThread
    public void saveNoteTree(@NonNull List<SyncNoteModel> noteModelList) throws CouchbaseLiteException {
        // Callers must handle CouchbaseLiteException from the save and must call this off the main
        // thread.
        getTreeReplicator().saveNoteTree(noteModelList);
    }
}
