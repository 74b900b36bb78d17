/*
 * Moves web folders under a new parent on the server at the current cluster's base URL, then
 * applies the same move locally through QueryUtils.moveFolders when the HTTP status is successful.
 * The request body carries the parent and the folder ids, and the constructor copies the ids into
 * the list it holds. The server's ResultCode body is returned in every case.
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

public class FolderMoveRequest extends RxBaseCloudRequest<ResultCode> {
    private String parentId;
    /**
     * Filled by safeAddAll in the constructor, so it does not share its contents with the list the
     * caller passed.
     */
    private List<String> ids = new ArrayList<>();

    public FolderMoveRequest(@Nullable CloudManager cloudManager, String parentId, List<String> ids) {
        super(cloudManager);
        this.parentId = parentId;
        CollectionUtils.safeAddAll(this.ids, ids);
    }

    @Override
    public ResultCode execute() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // String.valueOf turns a null parent into the text "null" for the server, while
        // moveFolders gets the raw parentId.
        body.put("parent", String.valueOf(parentId));
        body.put("ids", ids);
        String url = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        SubscriptionService subscriptionService = ServiceFactory.getSpecifyService(SubscriptionService.class, url);
        Call<ResultCode> call = subscriptionService.moveWebFolder(body);
        Response<ResultCode> response = RetrofitUtils.executeCall(call);
        // The local move happens only after a successful HTTP status; a failure leaves the local
        // rows unchanged.
        if (response.isSuccessful()) {
            QueryUtils.moveFolders(ids, parentId);
        }
        return response.body();
    }
}
