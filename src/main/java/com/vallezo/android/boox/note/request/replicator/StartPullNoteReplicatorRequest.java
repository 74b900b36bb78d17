/*
 * Decides which note documents to start replicating and announces the result on the sync event
 * bus. execute loads the note tree for docIdList. When that list is non-blank, it sorts the loaded
 * documents into startable notes, startable libraries and disabled notes, with a commit point
 * adding the note it points to; it then reloads the tree for the startable notes. The loaded
 * documents are filtered to startable ids. It posts a start event with those ids, a pull event
 * with libraries plus notes, and a remove event with the disabled ids.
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

public class StartPullNoteReplicatorRequest extends RxBaseRequest<StartPullNoteReplicatorRequest> {

    /**
     * Restarted at the start of execute; logProgress reports elapsed steps only when debug is on.
     */
    private final Benchmark benchmark = new Benchmark();
    private KNoteSyncManager noteSyncManager;
    /**
     * Null or empty means no id restriction. execute replaces it with the startable note ids after
     * classification.
     */
    private List<String> docIdList = null;
    /**
     * Passed unchanged to the StartNoteReplicatorEvent.
     */
    private boolean appendToFront;

    public StartPullNoteReplicatorRequest setAppendToFront(boolean appendToFront) {
        this.appendToFront = appendToFront;
        return this;
    }

    public StartPullNoteReplicatorRequest setDocIdList(List<String> docIdList) {
        this.docIdList = docIdList;
        return this;
    }

    public StartPullNoteReplicatorRequest setNoteSyncManager(KNoteSyncManager noteSyncManager) {
        this.noteSyncManager = noteSyncManager;
        return this;
    }

    /**
     * Returns false only when a non-commit-point document has a uniqueId equal to this commit
     * point's documentUniqueId and that document is not enabled. It returns true when no document
     * matches at all.
     */
    private boolean hasNoConflictingDocument(List<MutableDocument> documentList, Document document) {
        for (MutableDocument doc : documentList) {
            if (CouchUtils.isCommitPoint(doc)) {
                continue;
            }
            if (StringUtils.safelyEquals(doc.getString("uniqueId"), document.getString("documentUniqueId"))) {
                if (CouchUtils.isNoteDocEnabled(doc)) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    private GlobalEventBus getEventBus() {
        return this.noteSyncManager.getSyncGlobalEventBus();
    }

    /**
     * Reads only the fields the classification checks need, plus the document id through Meta.id.
     */
    private SelectResult[] getNoteSelectResults() {
        return new SelectResult[]{
                SelectResult.property("notePointSize"),
                SelectResult.property("status"),
                SelectResult.property("type"),
                SelectResult.property("commitStatus"),
                SelectResult.property("commitType"),
                SelectResult.property("uniqueId"),
                SelectResult.property("documentUniqueId"),
                SelectResult.expression(Meta.id)
        };
    }

    /**
     * Keeps ids that are in docIdList (any id when it is null or empty) and pass
     * isDocumentCanStart, in document order, each at most once.
     */
    private List<String> filterStartableDocIds(List<MutableDocument> documentList, List<String> docIdList) {
        List<String> startDocId = new ArrayList<>();
        for (MutableDocument document : documentList) {
            String docId = document.getId();
            if (startDocId.contains(docId)) {
                continue;
            }
            // A null or empty docIdList skips this check, so every startable document is kept.
            if (!CollectionUtils.isNullOrEmpty(docIdList)
                    && !CollectionUtils.contains(docIdList, docId)) {
                continue;
            }
            if (!CouchUtils.isDocumentCanStart(document)) {
                continue;
            }
            startDocId.add(docId);
        }
        return startDocId;
    }

    /**
     * Without ids, the query excludes commit documents. With ids, commit points are returned, and
     * classifyDocuments uses them to find the notes they point to.
     */
    private void configureQueryArgs(List docIdList, QueryArgs queryArgs) throws Exception {
        queryArgs.setSelectResults(getNoteSelectResults());
        if (CollectionUtils.isNullOrEmpty(docIdList)) {
            queryArgs.andWith(CouchUtils.notCommitDocExpression());
        }
    }

    private void classifyDocuments(List<MutableDocument> documentList, Set<String> startLibraryIdSet, Set<String> startNoteIdSet, Set<String> removeDisableIdSet) {
        // The checks run in order and the first match wins, so a document that can start as a note
        // is never also counted as a library or as disabled.
        for (MutableDocument doc : documentList) {
            if (CouchUtils.isDocumentCanStart(doc)) {
                startNoteIdSet.add(doc.getId());
            } else if (CouchUtils.isLibraryCanStart(doc)) {
                startLibraryIdSet.add(doc.getId());
            } else if (CouchUtils.isNoteDocumentDisable(doc)) {
                removeDisableIdSet.add(doc.getId());
            } else if (CouchUtils.isNoteDocCommitPoint(doc) && hasNoConflictingDocument(documentList, doc)) {
                // Adds the id of the note the commit point refers to, not the commit point's own
                // id.
                CollectionUtils.safeAdd(startNoteIdSet, doc.getString("documentUniqueId"));
            }
        }
    }

    private List<MutableDocument> loadNoteTree(List<String> docIdList) {
        // The lambda configures the query args with the same list passed to loadNoteTree.
        return this.noteSyncManager.loadNoteTree(docIdList, queryArgs -> configureQueryArgs(docIdList, queryArgs));
    }

    private void postPullNoteTreeEvent(Collection<String> startLibraryId, Collection<String> startNoteId) {
        // Library ids come first, then note ids. Nothing is posted when both are empty; the log
        // line counts only the library ids.
        List<String> startLibraryIdList = new ArrayList<>();
        CollectionUtils.safeAddAll(startLibraryIdList, startLibraryId);
        CollectionUtils.safeAddAll(startLibraryIdList, startNoteId);
        if (CollectionUtils.isNullOrEmpty(startLibraryIdList)) {
            return;
        }
        logProgress(new StringBuilder("startLibraryIdList.size:")
                .append(CollectionUtils.getSize(startLibraryId))
                .toString());
        PullNoteTreeEvent pullNoteTreeEvent = new PullNoteTreeEvent(startLibraryIdList);
        getEventBus().post(pullNoteTreeEvent);
    }

    private void postRemoveNoteTreeEvent(Collection<String> removeDisableIdSet) {
        if (CollectionUtils.isNullOrEmpty(removeDisableIdSet)) {
            return;
        }
        logProgress(new StringBuilder("removeDisableIdList.size:")
                .append(CollectionUtils.getSize(removeDisableIdSet))
                .toString());
        // The set is copied to a list in its first-seen order.
        RemoveNoteTreeEvent removeNoteTreeEvent = new RemoveNoteTreeEvent(new ArrayList<>(removeDisableIdSet));
        getEventBus().post(removeNoteTreeEvent);
    }

    private void postStartNoteReplicatorEvent(List<String> startNoteIdList) {
        // Posted even when the list is empty, unlike the pull and remove events.
        logProgress(new StringBuilder("startNoteIdList.size:")
                .append(CollectionUtils.getSize(startNoteIdList))
                .toString());
        getEventBus().post(new StartNoteReplicatorEvent(startNoteIdList).setAppendToFront(appendToFront));
    }

    private void logProgress(String message) {
        if (Debug.getDebug()) {
            benchmark.report(getClass().getSimpleName() + "," + message);
        }
    }

    @Override
    public StartPullNoteReplicatorRequest execute() throws Exception {
        // Without a sync manager, execute returns null instead of this and posts nothing.
        if (this.noteSyncManager == null) {
            return null;
        }
        benchmark.restart();
        logProgress("originDocId.size:"
                + CollectionUtils.getSize(docIdList)
                + " " + CollectionUtils.getFirst(docIdList));
        List<MutableDocument> documentList = loadNoteTree(docIdList);
        logProgress(new StringBuilder("documentList.size:")
                .append(CollectionUtils.getSize(documentList))
                .toString());
        // LinkedHashSet keeps the order in which documents were seen and drops repeated ids.
        Set<String> startLibraryIdSet = new LinkedHashSet<>();
        Set<String> startNoteIdSet = new LinkedHashSet<>();
        Set<String> removeDisableIdSet = new LinkedHashSet<>();
        // Classification runs only when ids were given. With none, the library and remove sets
        // stay empty, and the pull event carries only the startable note ids.
        if (CollectionUtils.isNonBlank(docIdList)) {
            classifyDocuments(documentList, startLibraryIdSet, startNoteIdSet, removeDisableIdSet);
            // If no note qualifies, docIdList becomes empty and the first documentList is kept.
            // The filter below then applies no id restriction.
            docIdList = new ArrayList<>(startNoteIdSet);
            if (CollectionUtils.isNonBlank(docIdList)) {
                documentList = loadNoteTree(docIdList);
            }
        }
        logProgress(new StringBuilder("docIdList2.size:")
                .append(CollectionUtils.getSize(docIdList))
                .append(" ")
                .append(CollectionUtils.getFirst(docIdList))
                .toString());
        logProgress(new StringBuilder("documentList2.size:")
                .append(CollectionUtils.getSize(documentList))
                .toString());
        // Checks each document again with isDocumentCanStart, so ids added from commit points are
        // kept only if their reloaded documents can start.
        List<String> startNoteIdList = filterStartableDocIds(documentList, docIdList);
        postStartNoteReplicatorEvent(startNoteIdList);
        postPullNoteTreeEvent(startLibraryIdSet, startNoteIdList);
        postRemoveNoteTreeEvent(removeDisableIdSet);
        return this;
    }
}
