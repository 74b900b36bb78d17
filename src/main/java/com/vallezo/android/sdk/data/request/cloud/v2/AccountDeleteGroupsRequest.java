/*
 * Removes the given group ids from an account, identified by its _id, through the content service
 * and records whether the reply was 2xx. The account and ids are fixed in the constructor, and
 * execute uses the parent manager's API base. isSuccessful stays false until an execute succeeds.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.NeoAccountBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AccountDeleteGroupsRequest extends BaseCloudRequest {

    private NeoAccountBase account;
    private boolean deleteSuccess = false;
    private List<String> groupIds;

    public AccountDeleteGroupsRequest(CloudManager cloudManager, NeoAccountBase account,List<String> groupIds) {
        super(cloudManager);
        this.account = account;
        this.groupIds = groupIds;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // Copying the ids into a new ArrayList gives the call its own list. A null groupIds throws
        // NullPointerException at this point, before any request is sent.
        Call<Void> call = ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).deleteGroupsFromUser(account._id, new ArrayList<>(groupIds));
        Response<Void> response = RetrofitUtils.executeCall(call);
        deleteSuccess = response.isSuccessful();
    }

    public boolean isSuccessful() {
        return deleteSuccess;
    }

}
