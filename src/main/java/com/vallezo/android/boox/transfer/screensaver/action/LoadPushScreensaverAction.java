/*
 * Loads one page of screensaver push messages as push products. create moves the work onto the
 * message replicator's scheduler and queries messages of type "push_screensaver" built from the
 * shared ProductQuery. The results are converted to a product list and filtered by checking each
 * product's link. The query's offset then grows by the size of the remaining list. Because the
 * offset lives in the query passed in, repeated create calls on the same query move on to later
 * pages.
 */
package com.vallezo.android.boox.transfer.screensaver.action;

import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.action.QueryPushMessageListAction;
import com.vallezo.android.boox.message.model.PushMsgQueryArgs;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class LoadPushScreensaverAction extends BaseCloudAction<ResultListData<PushProduct>> {
    /**
     * Shared and changed in place: advanceOffset adds to its offset after each loaded page.
     */
    private final ProductQuery productQuery;

    public LoadPushScreensaverAction(ProductQuery productQuery) {
        this.productQuery = productQuery;
    }

    private MessageReplicator getMessageReplicator() {
        return MessageReplicator.getInstance();
    }

    @Override
    public Observable<ResultListData<PushProduct>> create() {
        // Starting from just(this) and then calling observeOn makes the query build and run on the
        // replicator's scheduler rather than the subscriber's thread.
        return Observable.just(this)
                .observeOn(getMessageReplicator().getObserveOn())
                .flatMap(action -> queryPushMessages());
    }

    private ObservableSource queryFromAction(LoadPushScreensaverAction action) throws Exception {
        return queryPushMessages();
    }

    private Observable<ResultListData<PushProduct>> queryPushMessages() {
        PushMsgQueryArgs queryArgs = PushMsgQueryArgs.from(productQuery, "push_screensaver");
        return new QueryPushMessageListAction(queryArgs)
                .create()
                .map(QueryPushMessageListAction::toPushProductResultListData)
                .map(this::filterValidProducts)
                .doOnNext(this::advanceOffset);
    }

    private void advanceOffset(ResultListData<PushProduct> resultListData) throws Exception {
        // The offset grows by the size of the list after filtering; for example, an offset of 20
        // with 10 products left gives 30 for the next query.
        productQuery.offset += CollectionUtils.getSize(resultListData.ensureDataList());
    }

    private ResultListData<PushProduct> filterValidProducts(ResultListData<PushProduct> resultListData) {
        CollectionUtils.safelyRemove(resultListData.ensureDataList(), product -> {
            Link linkData = product.linkData;
            // A product fails the check when it has no link, when the link's url or display name
            // is null or empty, or when the link's size is over the push image limit.
            if (linkData == null || StringUtils.isNullOrEmpty(linkData.url) || StringUtils.isNullOrEmpty(linkData.displayName) || linkData.size > Constant.PUSH_IMAGE_SIZE_LIMIT_IN_BYTES) {
                // The total count is reduced once for each product that fails the check.
                resultListData.data.count--;
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        },false);
        return resultListData;
    }
}
