/*
 * Loads push message models from the message database together with the count of matching
 * documents. A static helper converts such a result into a list of PushProduct items. The list
 * uses the full query args, but the count uses only their where expression.
 */
package com.vallezo.android.boox.message.action;

import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.model.PushMessageModel;
import com.vallezo.android.boox.message.model.PushMsgQueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.transfer.utils.ProductUtils;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;

import java.util.List;

public class QueryPushMessageListAction extends BaseMessageReplicatorAction<ResultListData<PushMessageModel>> {

    private final PushMsgQueryArgs queryArgs;

    public QueryPushMessageListAction(PushMsgQueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    private ResultListData queryPushMessagesWith(MessageReplicator replicator) throws Exception {
        return queryPushMessageList();
    }

    private ResultListData<PushMessageModel> queryPushMessageList() {
        final ResultListData<PushMessageModel> data = new ResultListData<>();
        // Data is created before the null check, so callers get a non-null Data even when the args
        // are null.
        data.data = new ResultListData.Data<>();
        if (queryArgs == null) {
            Debug.e(getClass(), "null push query args");
            return data;
        }
        data.data.list = CouchUtils.queryModelList(getMessageReplicator().ensureDB(), queryArgs, PushMessageModel.class);
        // The count comes from queryArgs.whereEx alone and is narrowed to int.
        data.data.count = (int) CouchUtils.queryDocumentCount(getMessageReplicator().ensureDB(), queryArgs.whereEx);
        return data;
    }

    /**
     * Each model's JSON content is parsed into a PushProduct and given the model's dates and
     * unique id. The count is copied from the input, not recomputed.
     */
    public static ResultListData<PushProduct> toPushProductResultListData(ResultListData<PushMessageModel> data) {
        final List<PushProduct> pushProductList = CollectionUtils.transformData(data.ensureDataList(), messageModel -> {
            final PushProduct item = JSONUtils.parseObject(messageModel.getContent(), PushProduct.class);
            // Both cloudUpdateAt and updatedAt take the message's updated date.
            item.setCloudUpdateAt(messageModel.getUpdatedAtDate());
            item.setUpdatedAt(messageModel.getUpdatedAtDate());
            item.setCreatedAt(messageModel.getCreatedAtDate());
            item.recordId = messageModel.getUniqueId();  // message id -> push product record id
            final Link link = item.getFirstDownloadLink();
            item.linkData = ProductUtils.copyLink(link == null ? new Link() : link); // copy first download link into link data
            return item;
        });
        final ResultListData<PushProduct> result = new ResultListData<>();
        result.data = new ResultListData.Data<>();
        result.data.list = pushProductList;
        result.data.count = data.data.count;
        return result;
    }

    @Override
    public Observable<ResultListData<PushMessageModel>> create() {
        return createObservable().map(this::queryPushMessagesWith);
    }
}
