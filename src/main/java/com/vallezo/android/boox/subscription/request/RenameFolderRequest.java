/*
 * Renames a folder on the server and, once the server accepts it, in the local store too. Callers
 * set the name, feed id and source type through the chained setters before running it. execute
 * sends them as a parameter map to the rename-category-folder endpoint at the current cluster's
 * base URL.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import java.util.HashMap;

import retrofit2.Response;

public class RenameFolderRequest extends RxBaseCloudRequest<ResultCode> {

    /**
     * Fields that are never set go into the map as null, or as 0 for sourceType, since HashMap
     * accepts null values.
     */
    private String name;
    private String feedId;
    private int sourceType;


    public RenameFolderRequest(CloudManager parent) {
        super(parent);
    }

    public RenameFolderRequest setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public RenameFolderRequest setName(String name) {
        this.name = name;
        return this;
    }

    public RenameFolderRequest setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    @Override
    public ResultCode execute() throws Exception {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("title", name);
        parameters.put("id", feedId);
        parameters.put("sourceType", sourceType);
        Response<ResultCode> response = RetrofitUtils.executeCall(ServiceFactory.getSpecifyService(SubscriptionService.class, ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()).renameCategoryFolder(parameters));
        // The local rename follows only a successful HTTP status, so a rejected call leaves the
        // stored name as it was. The body is returned either way, and Retrofit gives null for an
        // unsuccessful one.
        if (response.isSuccessful()) {
            QueryUtils.renameFolder(feedId, name);
        }
        return response.body();
    }
}
