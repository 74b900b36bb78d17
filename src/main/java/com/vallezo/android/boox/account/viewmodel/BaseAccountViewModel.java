/*
 * Supplies an account model for screens. Without a stored token it starts from a new
 * OnyxAccountModel; otherwise it takes the account held by AccountBundle. The choice is made once,
 * at construction.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.sdk.utils.StringUtils;

public class BaseAccountViewModel extends AndroidViewModel {
    private OnyxAccountModel account;

    public BaseAccountViewModel(@NonNull Application application) {
        super(application);
        // A null token and an empty token are both treated as having no signed-in account.
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            account = new OnyxAccountModel();
        } else {
            account = AccountBundle.getInstance().getAccount();
        }
    }

    public OnyxAccountModel getAccount() {
        return account;
    }
}
