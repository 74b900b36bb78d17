/*
 * When executed, deletes the account given at construction through the shared bundle's account
 * provider.
 */
package com.vallezo.android.sdk.data.account.request.db;

import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;

public class DeleteAccountRequest extends BaseAccountDataRequest {

    private OnyxAccountModel account;

    public DeleteAccountRequest(OnyxAccountModel account) {
        this.account = account;
    }

    @Override
    public void execute() throws Exception {
        getAccountProvider().deleteAccount(account);
    }
}
