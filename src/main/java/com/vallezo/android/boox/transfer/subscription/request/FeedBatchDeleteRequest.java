/*
 * Deletes a batch of selected items through the subscription service and reports success as a
 * Boolean.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import java.util.Map;

public class FeedBatchDeleteRequest extends BaseCloudRequest<Boolean> {

    private final Map<String, SelectionModel<String>> selections;

    public FeedBatchDeleteRequest(Map<String, SelectionModel<String>> selections) {
        this.selections = selections;
    }

    @Override
    public Boolean execute() throws Exception {
        // The result is only the HTTP success flag. The response body is never read.
        return RetrofitUtils.executeCall(
                ServiceFactory.getSpecifyService(SubscriptionService.class,
                        ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl())
                        .batchDeleteWebPage(selections)
        ).isSuccessful();
    }
}
