/*
 * Queries feedback message models from the message database with the caller's query args. The
 * query runs on the replicator's scheduler once create() is subscribed, and the resulting list is
 * emitted.
 */
package com.vallezo.android.boox.message.action;

import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.model.FeedbackMessageModel;
import com.vallezo.android.boox.message.model.FeedbackMsgQueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class QueryFeedbackMessageAction extends BaseMessageReplicatorAction<List<FeedbackMessageModel>> {

    private final FeedbackMsgQueryArgs queryArgs;

    public QueryFeedbackMessageAction(FeedbackMsgQueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    /**
     * The raw List return lets this method serve as the map function for the typed observable.
     */
    private List queryFeedbackWith(MessageReplicator replicator) throws Exception {
        return queryFeedbackMessages();
    }

    private List<FeedbackMessageModel> queryFeedbackMessages() {
        // Null args log an error and emit an empty list instead of failing the stream.
        if (queryArgs == null) {
            Debug.e(getClass(), "null feedback query args");
            return Collections.emptyList();
        }
        return CouchUtils.queryModelList(getMessageReplicator().ensureDB(), queryArgs, FeedbackMessageModel.class);
    }

    @Override
    public Observable<List<FeedbackMessageModel>> create() {
        return createObservable().map(this::queryFeedbackWith);
    }
}
