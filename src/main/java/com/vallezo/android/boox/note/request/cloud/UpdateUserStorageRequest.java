/*
 * Asks the cloud account service how much storage the logged-in user has left, optionally asking
 * the server to recalculate it first, and keeps the returned bean. execute makes the same network
 * and account checks as the other cloud requests, then makes a blocking Retrofit call. An
 * unsuccessful HTTP reply becomes a CloudNoteException; otherwise the reply's data is stored.
 * getUserStorageBean returns null until execute succeeds.
 */
package com.vallezo.android.boox.note.request.cloud;

import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.CloudNoteException;
import com.vallezo.android.boox.common.exception.CommonException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.data.model.account.UserStorageBean;
import com.vallezo.android.sdk.utils.ResManager;

import retrofit2.Response;

public class UpdateUserStorageRequest extends BaseCloudRequest<UpdateUserStorageRequest> {

    private LocalAccountProvider accountProvider = new LocalAccountProvider();

    private UserStorageBean userStorageBean;
    /**
     * Sent unchanged as the recalculate argument of getUserStorageLeft; it is false unless
     * setRecalculate(true) is called.
     */
    private boolean recalculate;

    public UserStorageBean getUserStorageBean() {
        return userStorageBean;
    }

    public UpdateUserStorageRequest setRecalculate(boolean recalculate) {
        this.recalculate = recalculate;
        return this;
    }

    @Override
    public UpdateUserStorageRequest execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        if (!NetworkUtil.isNetworkConnected(ResManager.getAppContext())) {
            throw CommonException.create(-3, "network not connected");
        }
        OnyxAccountModel account = accountProvider.getLoggedInAccount(MMKVHelper.getActiveAccountDocId());
        if (account == null) {
            throw CommonException.create(-2, "null account logged");
        }
        String cloudBoox = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        // The call blocks until the reply arrives, and Android does not allow network calls like
        // this on the main thread.
        Response<ResultData<UserStorageBean>> response = CloudBooxServiceFactory.getAccountService(cloudBoox)
                .getUserStorageLeft(getBearerToken(account.getToken()), recalculate)
                .execute();
        // isSuccessful covers status codes 200 to 299; any other status, for example 403, throws
        // with that code and the raw error body text as the message.
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        // If the body's data field is null, the stored bean and getUserStorageBean are null too.
        userStorageBean = response.body().data;
        return this;
    }
}
