/*
 * Moves selected feeds from their current parents to one target parent, first on the server and
 * then in the local database, and returns the server's ResultCode. execute drops any entry whose
 * key equals the target, then posts the target and the remaining map to batchMoveWebPage at the
 * current cluster's base URL. On a successful response it runs updateSelectedItems. That walk uses
 * the same four selection cases as FeedBatchDeleteRequest but rewrites parent ids through
 * QueryUtils.getFeedUpdateWhereCondition instead of deleting rows.
 */
package com.vallezo.android.boox.subscription.request;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBatchMoveRequest extends RxBaseCloudRequest<ResultCode> {

    /**
     * Keys are the current (old) parent ids. The map is the caller's own object, so the removal in
     * execute changes it for the caller too.
     */
    private final Map<String, SelectionModel<String>> selectedMap;
    /**
     * The target parent id shared by every moved item.
     */
    private final String parentId;

    public FeedBatchMoveRequest(@Nullable CloudManager cloudManager, String parentId, Map<String, SelectionModel<String>> selectedMap) {
        super(cloudManager);
        this.parentId = parentId;
        this.selectedMap = selectedMap;
    }

    /**
     * Select-all with no exceptions: every row under oldParentId is rewritten to parentId, and the
     * count is logged.
     */
    private void updateAllLocalItems(String oldParentId, String parentId) {
        long cnt = QueryUtils.getFeedUpdateWhereCondition(oldParentId, parentId).executeUpdateDelete();
        Debug.i(getClass(), CodeHelpers.concatLong("updateAllLocalItems:", cnt));
    }

    /**
     * The cases match the delete request: explicit and empty skips, explicit with ids updates
     * those ids, select-all and empty updates everything under the old parent, and select-all with
     * ids updates all rows except those.
     */
    private void updateSelectedItems() {
        for (String oldParentId : selectedMap.keySet()) {
            SelectionModel<String> selectionModel = selectedMap.get(oldParentId);
            if (!selectionModel.isSelectedAllMode()) {
                if (CollectionUtils.isNullOrEmpty(selectionModel.getSelectedList())) {
                    // do nothing.
                    continue;
                }
                updateLocalItems(oldParentId, parentId, selectionModel.getSelectedList(), true);
                continue;
            }
            if (CollectionUtils.isNullOrEmpty(selectionModel.getSelectedList())) {
                updateAllLocalItems(oldParentId, parentId);
                continue;
            }
            updateLocalItems(oldParentId, parentId, selectionModel.getSelectedList(), false);
        }
    }

    private void updateLocalItems(String oldParentId, String parentId, List<String> selectIdList, boolean containFlag) {
        // containFlag picks IN for a list of chosen ids or NOT IN for the exceptions of a
        // select-all, applied on top of the old-parent condition.
        long cnt = QueryUtils.getFeedUpdateWhereCondition(oldParentId, parentId)
                .and(containFlag ? Feed_Table._id.in(selectIdList) : Feed_Table._id.notIn(selectIdList))
                .executeUpdateDelete();
        Debug.i(getClass(), CodeHelpers.concatLong("updateLocalItems:", cnt));
    }

    @Override
    public ResultCode execute() throws Exception {
        // Items already under the target parent are taken out, so they are neither sent nor
        // rewritten locally. String.valueOf lets a null id compare as the text "null".
        for (String oldParentId : selectedMap.keySet()) {
            if (StringUtils.safelyEquals(String.valueOf(oldParentId), String.valueOf(parentId))) {
                selectedMap.remove(String.valueOf(oldParentId));
                // Stopping right after the removal keeps the key-set iteration from advancing over
                // a map that was just modified.
                break;
            }
        }
        HashMap<String, Object> body = new HashMap<>();
        // A null target is sent as the text "null", while the local update receives the raw
        // parentId.
        body.put("parent", String.valueOf(parentId));
        body.put("map", selectedMap);
        // The service is built for the current cluster's base URL through ServiceFactory rather
        // than fetched from CodeHelpers, as the non-batch requests do.
        String url = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        SubscriptionService subscriptionService = ServiceFactory.getSpecifyService(SubscriptionService.class, url);
        Call<ResultCode> call = subscriptionService.batchMoveWebPage(body);
        Response<ResultCode> response = RetrofitUtils.executeCall(call);
        if (response.isSuccessful()) {
            updateSelectedItems();
        }
        // The body is returned whatever the status was; local rows change only after a successful
        // response.
        return response.body();
    }
}
