/*
 * Reacts to a token-invalid broadcast from DeviceReceiver by logging the account out and then
 * posting AccountTokenInvalidEvent on the account event bus; the nested listener holds all the
 * behavior.
 */
package com.vallezo.android.boox.common.broadcast;

import android.content.Context;
import android.content.Intent;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LogoutAccountAction;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.DeviceReceiver;

public class AccountTokenInvalidReceiver {


    public static class TokenInvalidListener extends DeviceReceiver.TokenInvalidListener {
        @Override
        public void onTokenInvalid(Context context, Intent intent) {
            Debug.i(getClass(), "onTokenInvalid");
            // doFinally posts the event whether logout succeeds or fails, and a failure is only
            // logged, so subscribers are told the token is invalid either way.
            new LogoutAccountAction().build().doFinally(() -> AccountBundle.getInstance().getEventBusHolder().post(new AccountTokenInvalidEvent())).subscribe(result -> { }, throwable -> Debug.i(getClass(), "logout failed: " + throwable));
        }
    }

}
