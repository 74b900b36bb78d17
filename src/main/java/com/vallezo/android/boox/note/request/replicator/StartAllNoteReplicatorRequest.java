/*
 * Loads note-tree documents and posts events to start note replicators, pull note trees and remove
 * disabled notes. execute() loads documents for docIdList, or all non-commit documents when no
 * list is set. With a list, it sorts the loaded documents into startable notes, startable
 * libraries and disabled notes, and replaces docIdList with the startable ids when their count
 * differs, reloading for them. It then collects the startable ids and posts a start event, a pull
 * event and a remove event on the sync manager's global event bus. The sync manager must be set
 * first.
 */
package com.vallezo.android.boox.note.request.replicator;

import com.couchbase.lite.Document;
import com.couchbase.lite.Meta;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.event.sync.PullNoteTreeEvent;
import com.vallezo.android.boox.note.event.sync.RemoveNoteTreeEvent;
import com.vallezo.android.boox.note.event.sync.StartNoteReplicatorEvent;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.Benchmark;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StartAllNoteReplicatorRequest extends RxBaseRequest<StartAllNoteReplicatorRequest> {

    private KNoteSyncManager kNoteSyncManager;

    // passed on to the start replicator event
    private boolean appendToFront;

    // document ids requested by the caller
    private List<String> docIdList = null;

    /**
     * Restarted at each execute; timings are reported only when Debug.getDebug() is true.
     */
    private final Benchmark benchmark = new Benchmark();

    private void reportBenchmark(String tag) {
        if (!Debug.getDebug()) return;
        benchmark.report(getClass().getSimpleName() + "," + tag);
    }

    @Override
    public StartAllNoteReplicatorRequest execute() throws Exception {
        // Without a sync manager nothing is loaded or posted, and null is returned instead of
        // this.
        if (kNoteSyncManager == null) {
            return null;
        }

        benchmark.restart();
        reportBenchmark("originDocId.size:" + CollectionUtils.getSize(docIdList));

        List<MutableDocument> documentList = loadNoteTree(docIdList);

        List<String> startNoteIdList;
        Set<String> startLibraryIdList = new LinkedHashSet<>();
        Set<String> removeDisableIdList = new LinkedHashSet<>();

        // Classification runs only for an explicit id list; without one, library and disabled sets
        // stay empty and their events are not posted.
        if (CollectionUtils.isNonBlank(docIdList)) {
            Set<String> resultIdList = new LinkedHashSet<>();
            classifyDocuments(documentList, startLibraryIdList, resultIdList, removeDisableIdList);
            // Only counts are compared. Example: for ids [a, b, c], with a a startable note, b a
            // library and c a commit point for an enabled document d, the result is {a, d}. Since
            // 3 differs from 2, docIdList becomes [a, d] and the tree is reloaded. A same-size
            // result keeps the original list and the first load.
            if (CollectionUtils.getSize(docIdList) != CollectionUtils.getSize(resultIdList)) {
                docIdList = new ArrayList<>(resultIdList);
                // If nothing is startable, docIdList becomes empty and documentList keeps the
                // first load; none of its documents can start, so no note starts.
                if (CollectionUtils.isNonBlank(docIdList)) {
                    documentList = loadNoteTree(docIdList);
                }
            }
        }

        // With an id list, only ids present in docIdList can be started here.
        startNoteIdList = collectStartableDocIds(documentList, docIdList);

        // Posted even when the list is empty, unlike the pull and remove events, which return
        // early when they have nothing to carry.
        postStartNoteReplicatorEvent(startNoteIdList);

        postPullNoteTreeEvent(startLibraryIdList, startNoteIdList);

        postRemoveNoteTreeEvent(removeDisableIdList);

        return this;
    }


    /**
     * Library ids come first, then note ids; an id present in both is posted twice.
     */
    private void postPullNoteTreeEvent(Collection<String> startLibraryIdList,
                                       Collection<String> startNoteIdList) {
        List<String> postList = new ArrayList<>();
        CollectionUtils.safeAddAll(postList, startLibraryIdList);
        CollectionUtils.safeAddAll(postList, startNoteIdList);

        if (CollectionUtils.isNullOrEmpty(postList)) {
            return;
        }
        reportBenchmark("startLibraryIdList.size:" + CollectionUtils.getSize(startLibraryIdList));
        getSyncEventBus().post(new PullNoteTreeEvent(postList));
    }

    private void postRemoveNoteTreeEvent(Collection<String> removeDisableIdList) {
        if (CollectionUtils.isNullOrEmpty(removeDisableIdList)) {
            return;
        }
        reportBenchmark("removeDisableIdList.size:" + CollectionUtils.getSize(removeDisableIdList));
        getSyncEventBus().post(new RemoveNoteTreeEvent(new ArrayList<>(removeDisableIdList)));
    }

    private void postStartNoteReplicatorEvent(List<String> startNoteIdList) {
        reportBenchmark("startNoteIdList.size:" + CollectionUtils.getSize(startNoteIdList));
        StartNoteReplicatorEvent event = new StartNoteReplicatorEvent(startNoteIdList)
                .setAppendToFront(appendToFront);
        getSyncEventBus().post(event);
    }

    /**
     * The query callback limits the selected properties and, for a load with no ids, excludes
     * commit documents.
     */
    private List<MutableDocument> loadNoteTree(List<String> originalIdList) {
        return kNoteSyncManager.loadNoteTree(originalIdList, queryArgs -> applyQueryArgs(originalIdList, queryArgs));
    }

    /**
     * Checks run in order and the first match wins, so a startable note is never also listed as a
     * library or as disabled. A commit point contributes its documentUniqueId rather than its own
     * id. That happens only when no loaded non-commit document with that uniqueId is disabled, and
     * safeAdd is used because the field may be absent.
     */
    private void classifyDocuments(List<MutableDocument> documentList, Set<String> startLibraryIdList, Set<String> startNoteIdList, Set<String> removeDisableIdList) {
        for (MutableDocument mutableDocument : documentList) {
            if (CouchUtils.isDocumentCanStart(mutableDocument)) {
                startNoteIdList.add(mutableDocument.getId());
                continue;
            }
            if (CouchUtils.isLibraryCanStart(mutableDocument)) {
                startLibraryIdList.add(mutableDocument.getId());
                continue;
            }
            if (CouchUtils.isNoteDocumentDisable(mutableDocument)) {
                removeDisableIdList.add(mutableDocument.getId());
                continue;
            }
            if (CouchUtils.isNoteDocCommitPoint(mutableDocument)
                    && isNoDisabledDuplicate(documentList, mutableDocument)) {
                String docId = mutableDocument.getString("documentUniqueId");
                CollectionUtils.safeAdd(startNoteIdList, docId);
            }
        }
    }

    /**
     * Keeps each startable document once, in load order. With a non-empty id list, loaded
     * documents outside it are skipped, so ids added from commit points count only after the
     * reload above has put them into docIdList.
     */
    private List<String> collectStartableDocIds(List<MutableDocument> documentList,
                                                List<String> originalIdList) {
        List<String> result = new ArrayList<>();
        for (MutableDocument document : documentList) {
            String documentId = document.getId();
            if (result.contains(documentId)) {
                continue;
            }
            if (!CollectionUtils.isNullOrEmpty(originalIdList)
                    && !CollectionUtils.contains(originalIdList, documentId)) {
                continue;
            }
            if (!CouchUtils.isDocumentCanStart(document)) {
                continue;
            }
            result.add(documentId);
        }
        return result;
    }

    /**
     * Only a load without ids excludes commit documents, which is why commit points can appear and
     * be classified when a list is given.
     */
    private void applyQueryArgs(List<String> originalIdList, QueryArgs args) throws Exception {
        args.setSelectResults(createSelectResults());
        if (CollectionUtils.isNullOrEmpty(originalIdList)) {
            args.andWith(CouchUtils.notCommitDocExpression());
        }
    }

    /**
     * Includes uniqueId and documentUniqueId, the two fields classifyDocuments and
     * isNoDisabledDuplicate read directly.
     */
    private SelectResult[] createSelectResults() {
        return new SelectResult[]{
                SelectResult.property("notePointSize"),
                SelectResult.property("status"),
                SelectResult.property("type"),
                SelectResult.property("commitStatus"),
                SelectResult.property("commitType"),
                SelectResult.property("uniqueId"),
                SelectResult.property("documentUniqueId"),
                SelectResult.expression(Meta.id),
        };
    }

    /**
     * Scans the non-commit documents for one whose uniqueId equals the commit point's
     * documentUniqueId. The first such document that is not enabled makes the result false. If
     * none matches, as when that document was not loaded, the result is true.
     */
    private boolean isNoDisabledDuplicate(final List<MutableDocument> documentList, Document document) {
        for (MutableDocument mutableDocument : documentList) {
            if (CouchUtils.isCommitPoint(mutableDocument)) {
                continue;
            }
            if (!StringUtils.safelyEquals(mutableDocument.getString("uniqueId"), document.getString("documentUniqueId"))) {
                continue;
            }
            if (CouchUtils.isNoteDocEnabled(mutableDocument)) {
                continue;
            }
            return false;
        }
        return true;
    }

    private GlobalEventBus getSyncEventBus() {
        return kNoteSyncManager.getSyncGlobalEventBus();
    }

    public StartAllNoteReplicatorRequest setAppendToFront(boolean toFront) {
        this.appendToFront = toFront;
        return this;
    }

    public StartAllNoteReplicatorRequest setDocIdList(List<String> docIdList) {
        this.docIdList = docIdList;
        return this;
    }

    public StartAllNoteReplicatorRequest setNoteSyncManager(KNoteSyncManager kNoteSyncManager) {
        this.kNoteSyncManager = kNoteSyncManager;
        return this;
    }
}
