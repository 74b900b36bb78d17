/*
 * Logs out through the given local account provider, releases it and returns true. A failure
 * surfaces as an exception, never as false.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.LocalAccountProvider;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class LogoutAccountRequest extends RxBaseRequest<Boolean> {

    private final LocalAccountProvider localAccountProvider;

    public LogoutAccountRequest(LocalAccountProvider accountProvider) {
        this.localAccountProvider = accountProvider;
    }

    @Override
    public Boolean execute() throws Exception {
        localAccountProvider.logOut();
        localAccountProvider.release();
        return true;
    }


}
