/*
 * Loads the whole folder tree from the subscription service and returns it under a synthetic root
 * node.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

import retrofit2.Call;

public class LoadAllFolderRequest extends BaseCloudRequest<FolderTreeEntry> {

    @Override
    public FolderTreeEntry execute() throws Exception {
        Call<ResponeData<List<FolderTreeEntry>>> response = ServiceFactory.getSpecifyService(SubscriptionService.class,
                ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()).loadFolderTree();
        List<FolderTreeEntry> folderTree = RetrofitUtils.executeCall(response).body().data;
        // The root has no fields set. It exists only to hold the server's top-level folders as its
        // children.
        FolderTreeEntry root = new FolderTreeEntry();
        CollectionUtils.safeAddAll(root.children, folderTree);
        return root;
    }
}
