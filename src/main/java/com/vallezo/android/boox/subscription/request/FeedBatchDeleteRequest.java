/*
 * Deletes a selection of web-page feeds on the server, then mirrors the deletion in the local
 * database, and returns whether the HTTP call succeeded. Each key of selectedMap is a parent id
 * paired with a SelectionModel, and the whole map goes to batchDeleteWebPage. Only after a
 * successful response does deleteSelectedItems walk the map and pick a local delete for each
 * parent. batchDelCloudData, deleteAllLocalItems and deleteLocalItems are public, so
 * FavFeedBatchDeleteRequest can replace the endpoint and the matching rules while this order
 * stays.
 */
package com.vallezo.android.boox.subscription.request;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.QueryBuilder;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import app.util.CodeHelpers;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBatchDeleteRequest extends RxBaseCloudRequest<Boolean> {
    /**
     * Public and passed by reference: the same map is serialized to the server and then walked for
     * the local deletes.
     */
    public final Map<String, SelectionModel<String>> selectedMap;

    public FeedBatchDeleteRequest(@Nullable CloudManager cloudManager, Map<String, SelectionModel<String>> selectedMap) {
        super(cloudManager);
        this.selectedMap = selectedMap;
    }

    /**
     * There are four cases per parent. Explicit mode with an empty list does nothing, and explicit
     * mode with ids deletes them with containFlag true. Select-all with an empty list deletes
     * everything under the parent. Select-all with a list passes that list with containFlag false,
     * so a select-all holding [a, b] under parent p treats a and b as the exceptions.
     */
    private void deleteSelectedItems() {
        for (String parentId : selectedMap.keySet()) {
            SelectionModel<String> selectionModel = selectedMap.get(parentId);
            if (!selectionModel.isSelectedAllMode()) {
                if (CollectionUtils.isNullOrEmpty(selectionModel.getSelectedList())) {
                    continue;
                }
                deleteLocalItems(parentId, selectionModel.getSelectedList(), true);
                continue;
            }
            if (CollectionUtils.isNullOrEmpty(selectionModel.getSelectedList())) {
                deleteAllLocalItems(parentId);
                continue;
            }
            deleteLocalItems(parentId, selectionModel.getSelectedList(), false);
        }
    }

    public Response<ResultCode> batchDelCloudData() throws Exception {
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResultCode> call = subscriptionService.batchDeleteWebPage(selectedMap);
        return RetrofitUtils.executeCall(call);
    }

    public void deleteAllLocalItems(String parentId) {
        // QueryUtils.getFeedDeleteWhereCondition scopes the delete to the parent; the number of
        // rows removed is logged.
        long result = QueryUtils.getFeedDeleteWhereCondition(parentId).executeUpdateDelete();
        Debug.i(getClass(), CodeHelpers.concatLong("deleteAllLocalItems:", result));
    }

    public void deleteLocalItems(String parentId, List<String> selectIdList, boolean containFlag) {
        // Adds the id condition to the parent-scoped delete, so only rows under that parent are
        // affected.
        long result = QueryUtils.getFeedDeleteWhereCondition(parentId)
                .and(QueryBuilder.inCondition( Feed_Table._id, selectIdList, containFlag))
                .executeUpdateDelete();
        Debug.i(getClass(), CodeHelpers.concatLong("deleteLocalItems:", result));
    }

    @Override
    public Boolean execute() throws Exception {
        Response<ResultCode> response = batchDelCloudData();
        // The result follows the HTTP status alone; the ResultCode in the body is not inspected.
        boolean result = response.isSuccessful();
        if (response.isSuccessful()) {
            deleteSelectedItems();
        }
        return result;
    }
}
