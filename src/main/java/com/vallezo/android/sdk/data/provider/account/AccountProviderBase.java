/*
 * Declares the account storage contract that both a local database implementation and a
 * content-provider implementation fulfil. It covers login and logout state of account rows, lookup
 * by uid, migration rows, and a single active IM account.
 */
package com.vallezo.android.sdk.data.provider.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.model.account.IMAccountModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;

import java.util.List;

public interface AccountProviderBase {
    /**
     * can change im account.
     * change local account provider active state in db.
     * can not change from remote provider.
     */
    @NonNull
    IMAccountModel changeActiveIMAccount(String accountId) throws Exception;

    boolean deleteAccount(OnyxAccountModel account);

    void deleteMigrateAccount();

    @NonNull
    List<OnyxAccountModel> getAllAccount();

    OnyxAccountModel getLoggedInAccount();

    OnyxAccountModel getMigrateAccount();

    void insertAccount(OnyxAccountModel account);

    /**
     * Implementations may throw here; the remote implementation always does.
     */
    void insertActiveIMAccount(IMAccountModel imAccountModel) throws Exception;

    OnyxAccountModel loadAccountByUid(String uid);

    @Nullable
    IMAccountModel loadActiveIMAccount();

    void logIn(OnyxAccountModel account);

    /**
     * logoutReason is an integer code that the implementations shown store on the logged-out
     * account.
     */
    void logOut(int logoutReason);

    void updateAccount(OnyxAccountModel account);
}
