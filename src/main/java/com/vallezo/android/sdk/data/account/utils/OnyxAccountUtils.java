/*
 * Static helpers that ask a remote account provider for the logged-in account on each call.
 * Nothing is cached between calls.
 */
package com.vallezo.android.sdk.data.account.utils;

import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.provider.account.RemoteAccountProvider;

public class OnyxAccountUtils {

    private static final AccountProviderBase accountProvider = new RemoteAccountProvider();

    public static String getCurUserId() {
        final OnyxAccountModel onyxAccount = accountProvider.getLoggedInAccount();
        // When no account is logged in, the fixed id "share_user" is returned, so callers get a
        // shared id instead of null.
        return onyxAccount != null ? onyxAccount.getUid() : "share_user";
    }

    public static boolean isAccountLogged() {
        return accountProvider.getLoggedInAccount() != null;
    }

}
