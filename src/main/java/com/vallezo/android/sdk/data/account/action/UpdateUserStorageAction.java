/*
 * Builds and submits a request for the user's remaining cloud storage, after first checking
 * connectivity. The recalculate flag is passed through to the request.
 */
package com.vallezo.android.sdk.data.account.action;

import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.account.request.cloud.UpdateUserStorageRequest;
import com.vallezo.android.sdk.rx.RxAction;
import com.vallezo.android.sdk.rx.RxCallback;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;

public class UpdateUserStorageAction extends RxAction<UpdateUserStorageRequest> {

    /**
     * Defaults to false; set it through setRecalculate before execute, because execute reads it
     * when it builds the request.
     */
    private boolean recalculate;

    private AccountDataBundle getAccountDataBundle() {
        return AccountDataBundle.getInstance();
    }

    @Override
    public void execute(RxCallback<UpdateUserStorageRequest> parent) {
        // When this check fails, parent gets an error and no request is built or submitted.
        if (!NetworkUtil.isWiFiConnected(ResManager.getAppContext())) {
            RxCallback.onError(parent, new Exception("not network"));
            return;
        }
        UpdateUserStorageRequest request = new UpdateUserStorageRequest(getAccountDataBundle().getCloudManager())
                .setAccountProvider(getAccountDataBundle().getAccountProvider())
                .setRecalculate(recalculate);
        // Results and errors reach parent through the bundle's submission.
        getAccountDataBundle().submitCloudRequest(request, parent);
    }

    public UpdateUserStorageAction setRecalculate(boolean recalculate) {
        this.recalculate = recalculate;
        return this;
    }

}
