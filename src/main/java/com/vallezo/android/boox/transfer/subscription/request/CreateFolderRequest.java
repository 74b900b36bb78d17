/*
 * Asks the subscription service to create a folder from the given Feed and returns the folder from
 * the response data. It returns null when the server answers with a non-successful status, so
 * callers must handle a null folder.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CreateFolderRequest extends BaseCloudRequest<Feed> {

    private final Feed feed;

    public CreateFolderRequest(Feed feed) {
        this.feed = feed;
    }

    @Override
    public Feed execute() throws Exception {
        Call<ResponeData<Feed>> call = ServiceFactory.getSpecifyService(SubscriptionService.class,
                ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()).createFolder(feed);
        Response<ResponeData<Feed>> response = RetrofitUtils.executeCall(call);
        // Only a successful response has its body read. Any other status falls through to the null
        // return instead of throwing.
        if(response.isSuccessful()) {
            return response.body().data;
        }
        return null;
    }
}
