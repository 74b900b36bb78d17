/*
 * Writes a list of sync message models into the message replicator's database through
 * AddSyncMessageRequest. The write runs on the replicator's scheduler once create() is subscribed,
 * and the action emits itself when the request returns.
 */
package com.vallezo.android.boox.message.action;

import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.model.BaseSyncMessageModel;
import com.vallezo.android.boox.message.request.AddSyncMessageRequest;

import io.reactivex.Observable;

import java.util.List;

public class AddSyncMessageAction extends BaseMessageReplicatorAction<AddSyncMessageAction> {

    private final List<BaseSyncMessageModel> models;

    public AddSyncMessageAction(List<BaseSyncMessageModel> models) {
        this.models = models;
    }

    /**
     * The emitted replicator is ignored; addMessages fetches the shared instance itself, which is
     * the same object.
     */
    private AddSyncMessageAction executeWith(MessageReplicator replicator) throws Exception {
        return addMessages();
    }

    private AddSyncMessageAction addMessages() throws Exception {
        new AddSyncMessageRequest<>(getMessageReplicator(), models).execute();
        return this;
    }

    @Override
    public Observable<AddSyncMessageAction> create() {
        return createObservable().map(this::executeWith);
    }
}
