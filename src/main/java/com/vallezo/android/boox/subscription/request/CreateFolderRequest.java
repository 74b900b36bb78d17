/*
 * Asks the subscription service to create the given folder and returns the server's Feed for it. A
 * response with an unsuccessful HTTP status yields null.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import app.util.CodeHelpers;

import retrofit2.Call;
import retrofit2.Response;

public class CreateFolderRequest extends BaseCloudRequest<Feed> {
    private final Feed folder;

    public CreateFolderRequest(Feed folder) {
        this.folder = folder;
    }

    @Override
    public Feed execute() throws Exception {
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResponeData<Feed>> call = subscriptionService.createFolder(folder);
        Response<ResponeData<Feed>> response = RetrofitUtils.executeCall(call);
        // Retrofit's isSuccessful covers status codes 200 to 299. Any other status returns null
        // instead of throwing, so callers have to test for null.
        if (response.isSuccessful()) {
            return response.body().data;
        }
        return null;
    }
}
