/*
 * Renames a web folder on the server. The id and title passed to the constructor go as "id" and
 * "title" in a map to the rename-web-folder endpoint at the current cluster's base URL, and the
 * server's result code is returned. Unlike RenameFolderRequest, nothing is changed in the local
 * store.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import java.util.HashMap;

import retrofit2.Response;

public class RenameOnyxFeedRequest extends BaseCloudRequest<ResultCode> {

    private String feedId;
    private String title;

    public RenameOnyxFeedRequest(String id, String title){
        this.feedId = id;
        this.title = title;
    }

    @Override
    public ResultCode execute() throws Exception {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("title", title);
        parameters.put("id", feedId);
        Response<ResultCode> response = RetrofitUtils.executeCall(ServiceFactory.getSpecifyService(SubscriptionService.class,
                ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()).renameWebFolder(parameters));
        // When the response has an unsuccessful status, Retrofit's body() is null, and that null
        // is what the caller receives.
        return response.body();
    }
}
