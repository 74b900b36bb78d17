/*
 * Loads one page of push messages, plus the count of all matching documents, from the message
 * replicator's database. The returned result always has a non-null data object, and with null
 * query arguments it comes back empty after logging an error.
 */
package com.vallezo.android.boox.message.request;

import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.model.PushMessageModel;
import com.vallezo.android.boox.message.model.PushMsgQueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.Debug;

public class QueryPushMessageListRequest extends RxBaseRequest<ResultListData<PushMessageModel>> {

    private final MessageReplicator replicator;
    private final PushMsgQueryArgs queryArgs;

    public QueryPushMessageListRequest(final MessageReplicator replicator, final PushMsgQueryArgs queryArgs) {
        this.replicator = replicator;
        this.queryArgs = queryArgs;
    }

    @Override
    public ResultListData<PushMessageModel> execute() throws Exception {
        final ResultListData<PushMessageModel> listData = new ResultListData<>();
        // Created before the null check so that even the error path returns a usable data object.
        listData.data = new ResultListData.Data<>();
        if (queryArgs == null) {
            Debug.e(getClass(), "null push query args");
            return listData;
        }
        listData.data.list = CouchUtils.queryModelList(replicator.ensureDB(), queryArgs, PushMessageModel.class);
        // Counts with only the where expression, so offset and limit do not apply. For example,
        // 250 matches with limit 20 give a list of 20 and a count of 250.
        listData.data.count = (int) CouchUtils.queryDocumentCount(replicator.ensureDB(), queryArgs.whereEx);
        return listData;
    }
}
