/*
 * Pairs the current account model with the status inherited from BaseVM, making the single value
 * that PersonViewModel publishes through LiveData.
 */
package com.vallezo.android.boox.account.me.viewmodel;

import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseVM;

public class AccountVM extends BaseVM {
    private OnyxAccountModel accountModel;

    public OnyxAccountModel getAccountModel() {
        return accountModel;
    }

    public void setAccountModel(OnyxAccountModel accountModel) {
        this.accountModel = accountModel;
    }
}
