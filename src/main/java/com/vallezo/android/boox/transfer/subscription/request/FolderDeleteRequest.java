/*
 * Deletes the folders with the given ids in one request and returns whether the HTTP call
 * succeeded.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderDeleteRequest extends BaseCloudRequest<Boolean> {

    private final List<String> ids = new ArrayList<>();

    public FolderDeleteRequest(List<String> ids) {
        // The ids are copied into this request's own list, so later changes to the caller's list
        // do not change what is sent.
        CollectionUtils.safeAddAll(this.ids, ids);
    }

    @Override
    public Boolean execute() throws Exception {
        Map<String, Object> postData = new HashMap<>();
        // The server gets the ids under the key "ids" in a JSON-style map body.
        postData.put("ids", ids);

        return RetrofitUtils.executeCall(
                ServiceFactory.getSpecifyService(SubscriptionService.class,
                        ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl())
                        .deleteWebFolder(postData)
        ).isSuccessful();
    }
}
