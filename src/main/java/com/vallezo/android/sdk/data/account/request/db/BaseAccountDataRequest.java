/*
 * Base class for local account data requests. Subclasses implement execute and reach account
 * storage through the provider supplied by the shared AccountDataBundle singleton.
 */
package com.vallezo.android.sdk.data.account.request.db;

import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.rx.RxRequest;

public abstract class BaseAccountDataRequest extends RxRequest {

    public AccountProviderBase getAccountProvider() {
        return getDataBundle().getAccountProvider();
    }

    public AccountDataBundle getDataBundle() {
        return AccountDataBundle.getInstance();
    }
}
