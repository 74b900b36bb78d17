/*
 * Renames one folder by sending its id and new title to the subscription service. It returns
 * whether the HTTP call succeeded.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

public class FolderRenameRequest extends BaseCloudRequest<Boolean> {

    private String id;
    private String title;

    public FolderRenameRequest(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public Boolean execute() throws Exception {
        Map<String, Object> postData = new HashMap<>();
        postData.put("title", title);
        postData.put("id", id);

        return RetrofitUtils.executeCall(
                ServiceFactory.getSpecifyService(SubscriptionService.class,
                        ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl())
                        .renameWebFolder(postData)
        ).isSuccessful();
    }
}
