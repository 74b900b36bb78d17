/*
 * On execute, reads the logged-in account from the shared bundle's provider. getOnyxAccount
 * returns null until execute has run.
 */
package com.vallezo.android.sdk.data.account.request.db;

import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;

public class GetLoggedInAccountRequest extends BaseAccountDataRequest {

    private OnyxAccountModel account;

    @Override
    public void execute() throws Exception {
        account = getAccountProvider().getLoggedInAccount();
    }

    public OnyxAccountModel getOnyxAccount() {
        return account;
    }
}
