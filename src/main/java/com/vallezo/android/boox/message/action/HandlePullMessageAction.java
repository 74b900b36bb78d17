/*
 * Turns document ids pulled by the message replicator into in-app events. Ids are batched ten at a
 * time and each batch is loaded from the message database. The documents are grouped by msgType,
 * converted to their type's model class and serialized to JSON. Each group is posted on the global
 * event bus as one IMMessageEvent per type per batch.
 */
package com.vallezo.android.boox.message.action;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.message.event.IMMessageEvent;
import com.vallezo.android.boox.message.model.SyncMessageType;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.request.LoadCouchDocListRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HandlePullMessageAction extends BaseMessageReplicatorAction<HandlePullMessageAction> {

    private final List<String> messageIds;

    public HandlePullMessageAction(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    private List<MutableDocument> loadDocuments(List<String> list) throws Exception {
        // Loads one batch of ids from the replicator's couch database.
        return new LoadCouchDocListRequest(getMessageReplicator().ensureCouchDb(), list).execute();
    }

    public HandlePullMessageAction acceptDocuments(List list) {
        return this;
    }

    /**
     * Final step: the documents have already been dispatched, so the list is dropped and the
     * action itself is emitted.
     */
    private HandlePullMessageAction ignoreDocuments(List list) throws Exception {
        return this;
    }

    private void postMessageEvent(String content, int msgType) {
        final IMMessageEvent event = new IMMessageEvent();
        event.type = msgType;
        event.content = content;
        GlobalEventBus.getInstance().post(event);
    }

    private List<MutableDocument> dispatchMessages(List<MutableDocument> list) {
        // group message models by message type
        final HashMap map = new HashMap<>();
        for (MutableDocument doc : list) {
            final int msgType = doc.getInt("msgType");
            // Each type's list is created on first use, and the model class is chosen per type.
            // For example, two documents of one type and one of another yield two events, carrying
            // two models and one model.
            CollectionUtils.ensureList(map, Integer.valueOf(msgType)).add(CouchUtils.fromMutableDocument(doc, SyncMessageType.getSyncMessageClass(msgType)));
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each event carries the JSON of the whole model list for its type in this batch.
            postMessageEvent(JSONUtils.toJson(entry.getValue()), (Integer) entry.getKey());
        }
        return list;
    }

    @Override
    public Observable<HandlePullMessageAction> create() {
        // buffer(10) splits 25 ids into batches of 10, 10 and 5, and the loading and dispatching
        // of each batch run on the replicator's scheduler.
        return Observable.fromIterable(messageIds)
                .buffer(10)
                .observeOn(getMessageReplicator().getObserveOn())
                .filter(CollectionUtils::isNonBlank)
                .map(this::loadDocuments)
                .map(CollectionUtils::ensureList)
                .map(this::dispatchMessages)
                .map(this::ignoreDocuments);
    }
}
