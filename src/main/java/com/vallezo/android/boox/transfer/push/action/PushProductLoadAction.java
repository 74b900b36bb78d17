/*
 * Loads one page of digital-content push products and drops any item already returned earlier. The
 * query's offset is advanced after each page, so repeated create calls page through the list. A
 * static set of seen object ids, shared by every instance, filters repeats across pages until
 * resetFilterSet or clearFilterSet(true) replaces it.
 */
package com.vallezo.android.boox.transfer.push.action;

import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.action.QueryPushMessageListAction;
import com.vallezo.android.boox.message.model.PushMsgQueryArgs;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashSet;
import java.util.Set;

public class PushProductLoadAction extends BaseCloudAction<ResultListData<PushProduct>> {
    /**
     * Static, so loads made by different instances share it. Clearing it is a separate call from
     * resetting the query offset.
     */
    private static Set<String> filterSet = new HashSet<>();
    private final ProductQuery query;

    public PushProductLoadAction(ProductQuery query) {
        this.query = query;
    }

    private MessageReplicator getMessageReplicator() {
        return MessageReplicator.getInstance();
    }

    private ObservableSource loadProductsForAction(PushProductLoadAction action) throws Exception {
        return loadProducts();
    }

    /**
     * The offset moves by the list size before duplicate filtering. For example, offset 20 with 15
     * items fetched becomes 35.
     */
    private void advanceOffset(ResultListData<PushProduct> result)  throws Exception {
        query.offset += CollectionUtils.getSize(result.ensureDataList());
    }

    private Observable<ResultListData<PushProduct>> loadProducts() {
        PushMsgQueryArgs queryArgs = PushMsgQueryArgs.from(query, "digital_content");
        return new QueryPushMessageListAction(queryArgs)
                .create()
                .map(QueryPushMessageListAction::toPushProductResultListData)
                .doOnNext(this::advanceOffset)
                .map(this::filterDuplicatedItems);
    }

    public static void resetFilterSet() {
        filterSet = new HashSet<>();
    }

    public PushProductLoadAction clearFilterSet(boolean reset) {
        if (reset) {
            resetFilterSet();
        }
        return this;
    }

    @Override
    public Observable<ResultListData<PushProduct>> create() {
        return Observable.just(this)
                .observeOn(getMessageReplicator().getObserveOn())
                .flatMap(action -> loadProducts());
    }

    /**
     * An id already in the set takes the false branch and decrements data.count, while a new id is
     * added to the set and takes the true branch. For a page of five items where two were seen
     * before, count drops by two.
     */
    public ResultListData<PushProduct> filterDuplicatedItems(ResultListData<PushProduct> result) {
        CollectionUtils.safelyRemove(result.ensureDataList(), item -> {
            if (filterSet.contains(item.getObjectId())) {
                result.data.count--;
                return false;
            } else {
                filterSet.add(item.getObjectId());
                return true;
            }
        }, false);

        return result;
    }
}
