/*
 * Loads the stored logged-in account model for a given account document id through a local account
 * provider, then releases the provider. Both setters must be called before execute, or it throws
 * before touching the provider.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.LocalAccountProvider;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

public class LoadActiveAccountRequest extends RxBaseRequest<OnyxAccountModel> {

    public LoadActiveAccountRequest setActiveAccountDocId(String activeAccountDocId) {
        this.activeAccountDocId = activeAccountDocId;
        return this;
    }

    private String activeAccountDocId;

    public LoadActiveAccountRequest setLocalAccountProvider(LocalAccountProvider localAccountProvider) {
        this.localAccountProvider = localAccountProvider;
        return this;
    }

    private LocalAccountProvider localAccountProvider;

    @Override
    public OnyxAccountModel execute() throws Exception {
        // Either input missing throws AccountException with code -4, so a null or "" id never
        // reaches getLoggedInAccount.
        if (StringUtils.isNullOrEmpty(activeAccountDocId) || localAccountProvider == null) {
            throw AccountException.create(-4);
        }
        OnyxAccountModel onyxAccountModel = localAccountProvider.getLoggedInAccount(activeAccountDocId);
        // Release runs only after a successful read; if getLoggedInAccount throws, this line is
        // skipped.
        localAccountProvider.release();
        return onyxAccountModel;
    }
}
