/*
 * Ends the local session by calling logOut and then release on the provider given at construction.
 * Returns TRUE once both calls finish without throwing.
 */
package com.vallezo.android.boox.account.common.request;

import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class LogoutAccountRequest extends RxBaseRequest<Boolean> {

    private final LocalAccountProvider localAccountProvider;

    public LogoutAccountRequest(LocalAccountProvider localAccountProvider) {
        this.localAccountProvider = localAccountProvider;
    }

    @Override
    public Boolean execute() throws Exception {
        localAccountProvider.logOut();
        localAccountProvider.release();
        // An exception from either call propagates instead of yielding FALSE; if logOut throws,
        // release is skipped.
        return Boolean.TRUE;
    }

}
