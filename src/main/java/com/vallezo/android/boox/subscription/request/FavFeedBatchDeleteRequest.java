/*
 * A FeedBatchDeleteRequest for favorite feeds. The inherited execute and the per-parent selection
 * walk stay the same, while the cloud call and both local delete steps are overridden. The cloud
 * call goes to batchDelFavFeed with the same selection map. Local deletes match rows whose
 * sourceType is LOCAL_SOURCE_TYPE_FAV instead of using the parent-based condition from QueryUtils.
 */
package com.vallezo.android.boox.subscription.request;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.utils.QueryBuilder;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.Debug;

import app.util.CodeHelpers;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FavFeedBatchDeleteRequest extends FeedBatchDeleteRequest {

    public FavFeedBatchDeleteRequest(@Nullable CloudManager cloudManager, Map<String, SelectionModel<String>> selectedMap) {
        super(cloudManager, selectedMap);
    }

    @Override
    public Response<ResultCode> batchDelCloudData() throws Exception {
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResultCode> call = subscriptionService.batchDelFavFeed(selectedMap);
        return RetrofitUtils.executeCall(call);
    }

    /**
     * parentId is ignored here. Select-all with no exceptions under any parent deletes every local
     * favorite row, and the deleted count is logged.
     */
    @Override
    public void deleteAllLocalItems(String parentId) {
        long count = CodeHelpers.deleteFrom(Feed.class).where(Feed_Table.sourceType.eq(Feed.LOCAL_SOURCE_TYPE_FAV)).executeUpdateDelete();
        Debug.i(getClass(), CodeHelpers.concatLong("deleteAllLocalItems:", count));
    }

    /**
     * Selected ids are matched against bindingFromId rather than _id. containFlag comes from the
     * base walk: true when the list holds the chosen ids, false when it holds the exceptions of a
     * select-all.
     */
    @Override
    public void deleteLocalItems(String parentId, List<String> selectIdList, boolean containFlag) {
        long count = CodeHelpers.deleteFrom(Feed.class)
                .where(Feed_Table.sourceType.eq(Feed.LOCAL_SOURCE_TYPE_FAV))
                .and(QueryBuilder.inCondition( Feed_Table.bindingFromId, selectIdList, containFlag))
                .executeUpdateDelete();
        Debug.i(getClass(), CodeHelpers.concatLong("deleteLocalItems:", count));
    }
}
