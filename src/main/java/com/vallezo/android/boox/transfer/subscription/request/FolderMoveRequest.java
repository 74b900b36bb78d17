/*
 * Moves the given folders under a new parent folder in one request. It returns whether the HTTP
 * call succeeded.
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

public class FolderMoveRequest extends BaseCloudRequest<Boolean> {

    private final String parent;
    private final List<String> ids = new ArrayList<>();

    public FolderMoveRequest(String parent, List<String> ids) {
        this.parent = parent;
        // The ids are copied into a private list, so the caller's list can change afterwards
        // without changing this request.
        CollectionUtils.safeAddAll(this.ids, ids);
    }

    @Override
    public Boolean execute() throws Exception {
        Map<String, Object> postData = new HashMap<>();
        // String.valueOf sends a null parent as the text "null".
        postData.put("parent", String.valueOf(parent));
        postData.put("ids", ids);

        return RetrofitUtils.executeCall(
                ServiceFactory.getSpecifyService(SubscriptionService.class,
                        ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl())
                        .moveWebFolder(postData)
        ).isSuccessful();
    }
}
