/*
 * Works in rounds driven by repeatUntil. Each round takes up to ten pushed ids and loads their
 * documents. Only when that yields nothing are up to ten failed ids taken, loaded and given
 * msgStatus 2. The round's documents are grouped by msgType, converted to their model classes and
 * broadcast as JSON, and rounds continue until both id lists are empty.
 */
package com.vallezo.android.boox.message.action;

import android.content.Intent;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.message.model.SyncMessageType;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.request.LoadCouchDocListRequest;
import com.vallezo.android.sdk.utils.BroadcastHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Broadcasts pushed and failed messages to other apps as "com.vallezo.IM_MESSAGE_ACTION" intents,
 * with one intent per message type per round.
 */
public class HandlePushMessageAction extends BaseMessageReplicatorAction<HandlePushMessageAction> {

    /**
     * Ids of documents pushed in this sync change; each round draws up to ten from it.
     */
    private List<String> pushUpdateDocIds;

    /**
     * Ids whose push failed; these are drawn from only in rounds where the pushed list yields no
     * documents.
     */
    private List<String> errorPushDocIds;

    public HandlePushMessageAction setErrorPushDocIdList(final List<String> errorPushDocIds) {
        this.errorPushDocIds = errorPushDocIds;
        return this;
    }

    public HandlePushMessageAction setPushUpdateDocIdList(final List<String> docIds) {
        this.pushUpdateDocIds = docIds;
        return this;
    }

    /**
     * Stop condition checked after each round. The lists change in between only through the
     * safelyDetachList calls, so those calls are what let the loop end.
     */
    private boolean noPendingDocuments() throws Exception {
        return CollectionUtils.isNullOrEmpty(pushUpdateDocIds) &&
                CollectionUtils.isNullOrEmpty(errorPushDocIds);
    }

    private List<MutableDocument> loadErrorDocuments(final List<MutableDocument> list) throws Exception {
        // A round that already loaded pushed documents passes them through untouched, and the
        // failed ids wait for a later round.
        if (CollectionUtils.isNonBlank(list)) {
            return list;
        }
        final List<String> idList = CollectionUtils.safelyDetachList(errorPushDocIds, 0, 10);
        if (CollectionUtils.isNullOrEmpty(idList)) {
            return Collections.emptyList();
        }
        final LoadCouchDocListRequest request = new LoadCouchDocListRequest(getMessageReplicator().ensureCouchDb(), idList);
        request.execute();
        final List<MutableDocument> documentList = request.getDocumentList();
        if (CollectionUtils.isNullOrEmpty(documentList)) {
            return Collections.emptyList();
        }
        for (MutableDocument document : documentList) {
            // Failed documents are marked with msgStatus 2 before they are grouped and broadcast;
            // nothing here saves the change to the database.
            document.setInt("msgStatus", 2);
        }
        return documentList;
    }

    private List<MutableDocument> loadPushUpdateDocuments() throws Exception {
        final List<String> idList = CollectionUtils.safelyDetachList(pushUpdateDocIds, 0, 10);
        if (CollectionUtils.isNullOrEmpty(idList)) {
            return Collections.emptyList();
        }
        return new LoadCouchDocListRequest(getMessageReplicator().ensureCouchDb(), idList).execute();
    }

    private void broadcastMessage(String content, int msgType) {
        final Intent intent = new Intent("com.vallezo.IM_MESSAGE_ACTION");
        // The receiver gets the message type under IM_ACTION_TYPE_ARGS_KEY and the JSON of that
        // type's model list under IM_MESSAGE_CONTENT_KEY.
        intent.putExtra("IM_ACTION_TYPE_ARGS_KEY", msgType);
        intent.putExtra("IM_MESSAGE_CONTENT_KEY", content);
        BroadcastHelper.sendBroadcast(ResManager.getAppContext(), intent);
    }

    private HandlePushMessageAction broadcastMessages(List<MutableDocument> list) {
        // A round where both lists yielded nothing sends no broadcast.
        if (CollectionUtils.isNullOrEmpty(list)) {
            return this;
        }
        // group message models by message type
        final HashMap map = new HashMap<>();
        for (MutableDocument doc : list) {
            final int msgType = doc.getInt("msgType");
            CollectionUtils.ensureList(map, Integer.valueOf(msgType)).add(CouchUtils.fromMutableDocument(doc, SyncMessageType.getSyncMessageClass(msgType)));
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // One intent per message type per round; for example, ten documents of two types make
            // two intents.
            broadcastMessage(JSONUtils.toJson(entry.getValue()), (Integer) entry.getKey());
        }
        return this;
    }

    @Override
    public Observable<HandlePushMessageAction> create() {
        // With 15 pushed ids and 3 failed ids there are three rounds: 10 pushed, then 5 pushed,
        // then 3 failed. noPendingDocuments then returns true.
        return Observable.just(this)
                .observeOn(getMessageReplicator().getObserveOn())
                .map(this::loadPushUpdatesFor)
                .map(this::loadErrorDocuments)
                .map(this::broadcastMessages)
                .repeatUntil(this::noPendingDocuments);
    }

    /**
     * Adapter that lets the emitted action start a round; the raw List holds the round's pushed
     * documents, which may be empty.
     */
    private List loadPushUpdatesFor(HandlePushMessageAction action) throws Exception {
        return loadPushUpdateDocuments();
    }
}
