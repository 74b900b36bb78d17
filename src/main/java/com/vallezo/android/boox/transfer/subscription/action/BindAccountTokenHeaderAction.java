/*
 * Loads the account and, on the cloud scheduler, registers an authorization header of "Bearer "
 * plus the token for the current cluster's send-to-device base URL. It emits true when the header
 * was added and false when the user is not logged in or the token is null or empty.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class BindAccountTokenHeaderAction extends BaseCloudAction<Boolean> {

    /**
     * A null or empty token returns false before ServiceFactory is touched.
     */
    private boolean addTokenHeader(String token) {
        if (StringUtils.isNullOrEmpty(token)) {
            return false;
        }
        ServiceFactory.addRetrofitTokenHeader(ClusterManager.getInstance().getCurrentCluster()
                .getOnyxSend2BooxApiBaseUrl(), "authorization", "Bearer " + token);
        return true;
    }

    private String getTokenOrEmpty(OnyxAccountModel account) {
        // When not logged in the account's token is ignored and an empty string is passed on,
        // which addTokenHeader then turns into false.
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            return "";
        }
        return account.getToken();
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<Boolean> create() {
        return new LoadAccountAction().create()
                .observeOn(getCloudScheduler())
                .map(this::getTokenOrEmpty)
                .map(this::addTokenHeader);
    }
}
