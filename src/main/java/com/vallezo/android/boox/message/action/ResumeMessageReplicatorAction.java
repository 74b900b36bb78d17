/*
 * Resumes the shared message replicator only when the device has a network connection and an
 * account is logged in. It emits true after calling resumeReplicator(true), and false when either
 * check fails, leaving the replicator untouched.
 */
package com.vallezo.android.boox.message.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

public class ResumeMessageReplicatorAction extends BaseMessageReplicatorAction<Boolean> {

    private boolean resumeIfConnected(MessageReplicator replicator) {
        if (!NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext())) {
            return false;
        }
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            return false;
        }
        replicator.resumeReplicator(true);
        return true;
    }

    @Override
    public Observable<Boolean> create() {
        return createObservable().map(this::resumeIfConnected);
    }
}
