/*
 * On execute, loads the active IM account from the shared bundle's provider and keeps it.
 * getImAccountModel returns null until execute has run.
 */
package com.vallezo.android.sdk.data.account.request.db;

import com.vallezo.android.sdk.data.model.account.IMAccountModel;

public class LoadIMAccountRequest extends BaseAccountDataRequest {

    private IMAccountModel imAccount;

    @Override
    public void execute() throws Exception {
        imAccount = getAccountProvider().loadActiveIMAccount();
    }

    public IMAccountModel getImAccountModel() {
        return imAccount;
    }
}
