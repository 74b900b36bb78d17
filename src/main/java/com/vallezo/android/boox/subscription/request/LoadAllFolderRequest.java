/*
 * Fetches the folder tree for one source type from the subscription service and returns it under a
 * fresh root FolderTreeEntry. sourceType defaults to SOURCE_TYPE_WEB and can be changed with the
 * chainable setSourceType before execute. An unsuccessful status, a null body or empty data all
 * give an empty root rather than null.
 */
package com.vallezo.android.boox.subscription.request;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import app.util.CodeHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LoadAllFolderRequest extends RxBaseCloudRequest<FolderTreeEntry> {

    /**
     * Sent as the only argument of loadFolderTree; it decides which source's folders the server
     * returns.
     */
    private int sourceType = Feed.SOURCE_TYPE_WEB;

    public LoadAllFolderRequest(@NonNull CloudManager cloudManager) {
        super(cloudManager);
    }

    /**
     * Returns this so it can be chained onto the constructor call.
     */
    public LoadAllFolderRequest setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    @Override
    public FolderTreeEntry execute() throws Exception {
        // Created before the call so that every path that skips the copy still returns an empty
        // root.
        FolderTreeEntry folders = new FolderTreeEntry();
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResponeData<List<FolderTreeEntry>>> call = subscriptionService.loadFolderTree(sourceType);
        Response<ResponeData<List<FolderTreeEntry>>> response = RetrofitUtils.executeCall(call);
        if (response.isSuccessful()) {
            ResponeData<List<FolderTreeEntry>> resp = response.body();
            if (resp != null && CollectionUtils.isNonBlank(resp.data)) {
                folders = new FolderTreeEntry();
                // The server sends a list of top-level entries, and they become the children of
                // the locally built root.
                CollectionUtils.safeAddAll(folders.children, resp.data);
            }
        }
        return folders;
    }
}
