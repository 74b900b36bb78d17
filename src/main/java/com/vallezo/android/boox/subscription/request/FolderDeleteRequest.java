/*
 * Deletes web folders by id on the server at the current cluster's base URL. When the HTTP status
 * is successful, it removes the same folders locally through QueryUtils.deleteFolders. The
 * constructor copies the given ids into its own list, which is sent as the "ids" field of the
 * body. The server's ResultCode body is returned whether or not the status was successful.
 */
package com.vallezo.android.boox.subscription.request;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FolderDeleteRequest extends RxBaseCloudRequest<ResultCode> {

    /**
     * The list is created here and filled in the constructor, so it is a separate list from the
     * caller's and later changes to theirs do not alter what is sent.
     */
    private final List<String> ids = new ArrayList<>();

    public FolderDeleteRequest(@Nullable CloudManager cloudManager, List<String> ids) {
        super(cloudManager);
        CollectionUtils.safeAddAll(this.ids, ids);
    }

    @Override
    public ResultCode execute() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("ids", ids);
        String url = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        SubscriptionService subscriptionService = ServiceFactory.getSpecifyService(SubscriptionService.class, url);
        Call<ResultCode> call = subscriptionService.deleteWebFolder(body);
        Response<ResultCode> response = RetrofitUtils.executeCall(call);
        // The local delete follows only a successful HTTP status; the ResultCode in the body is
        // not checked.
        if (response.isSuccessful()) {
            QueryUtils.deleteFolders(ids);
        }
        return response.body();
    }
}
