/*
 * Signs out by executing a LogoutAccountRequest, built with the current account provider when
 * create() runs, on the cloud scheduler, and emits its Boolean result on that scheduler.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.request.LogoutAccountRequest;

import io.reactivex.Observable;

public class LogoutAccountAction extends BaseAccountAction<Boolean> {

    @Override
    public Observable<Boolean> create() {
        return Observable.just(new LogoutAccountRequest(getAccountProvider()))
                .observeOn(getCloudScheduler())
                .map(LogoutAccountRequest::execute);
    }
}
