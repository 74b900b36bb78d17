/*
 * View-model state holding one OnyxAccountModel through a getter and a setter; the model is null
 * until setAccountModel is called.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseVM;

public class AccountVM extends BaseVM
{
    private OnyxAccountModel accountModel;

    public OnyxAccountModel getAccountModel()
    {
        return accountModel;
    }

    public void setAccountModel(OnyxAccountModel accountModel)
    {
        this.accountModel = accountModel;
    }
}
