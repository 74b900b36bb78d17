/*
 * Expands a selection of push products into the list of products it stands for. A model holding an
 * explicit pick is returned as is. In select-all mode with a query set, the push message query is
 * re-run with no count limit and then narrowed by the ids held in the model's selected list. The
 * lists from all models are concatenated and emitted once on the cloud scheduler.
 */
package com.vallezo.android.boox.transfer.push.action;

import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.action.QueryPushMessageListAction;
import com.vallezo.android.boox.message.model.PushMsgQueryArgs;
import com.vallezo.android.boox.message.request.QueryPushMessageListRequest;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoadBatchSelectionPushProductAction extends BaseCloudAction<List<PushProduct>> {
    private final SelectionHelper<PushProduct> selectionHelper;
    private ProductQuery query;
    private Integer sourceType;

    public LoadBatchSelectionPushProductAction(SelectionHelper<PushProduct> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    /**
     * The query passed in is the caller's object and is changed in place. Its count becomes
     * Integer.MAX_VALUE and its offset is reset, so the whole set is read from the start, and the
     * caller sees these new values afterwards.
     */
    private List<PushProduct> loadSelectionModel(String sourceType, SelectionModel<PushProduct> selectionModel, ProductQuery query) throws Exception {
        if (!selectionModel.isSelectedAllMode() || query == null) {
            return selectionModel.getSelectedList();
        }
        query.count = Integer.MAX_VALUE;
        query.resetOffset();
        // source type 100 queries screensaver pushes
        String messageType = this.sourceType != null && this.sourceType == Constant.PUSH_IMAGES_SOURCE_TYPE ? "push_screensaver" :
                "digital_content";
        List<PushProduct> resultList = QueryPushMessageListAction.toPushProductResultListData(new QueryPushMessageListRequest(MessageReplicator.getInstance(), PushMsgQueryArgs.from(query, messageType)).execute()).ensureDataList();
        if (CollectionUtils.isNullOrEmpty(resultList)) {
            return new ArrayList<>();
        }

        // In select-all mode with an empty selected list, every queried product is returned.
        if (!CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
            return resultList;
        }

        // The set gives constant-time lookups while the full result list is filtered, and
        // duplicate ids in the selected list collapse to one entry.
        Set<String> filterIdList = new HashSet<>();
        for (PushProduct pushProduct : selectionModel.getSelectedList()) {
            filterIdList.add(pushProduct.getObjectId());
        }
        CollectionUtils.safelyRemove(resultList, productItem -> !filterIdList.contains(productItem.getObjectId()), false);
        return resultList;

    }

    /**
     * Each map entry is one selection model, and the lists loaded for them are appended one after
     * another in the map's iteration order.
     */
    private List<PushProduct> loadSelectedProducts(SelectionHelper<PushProduct> selectionHelper) throws Exception {
        List<PushProduct> allSelectedList = new ArrayList<>();
        Map<String, SelectionModel<PushProduct>> selectedItemMap = selectionHelper
                .getSelectedItemMap(product -> product);
        for (Map.Entry<String, SelectionModel<PushProduct>> entry : selectedItemMap.entrySet()) {
            CollectionUtils.safeAddAll(allSelectedList,
                    loadSelectionModel(entry.getKey(), entry.getValue(), query));
        }
        return allSelectedList;
    }


    @Override
    public Observable<List<PushProduct>> create() {
        return Observable.just(selectionHelper)
                .observeOn(getCloudScheduler())
                .map(this::loadSelectedProducts);
    }

    public LoadBatchSelectionPushProductAction setQueryArgs(ProductQuery query) {
        this.query = query;
        return this;
    }

    public LoadBatchSelectionPushProductAction setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
