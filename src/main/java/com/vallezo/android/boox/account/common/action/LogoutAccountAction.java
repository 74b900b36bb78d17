/*
 * Runs a logout request on the cloud scheduler, passing it this action's local account provider,
 * and emits the Boolean that the request returns.
 */
package com.vallezo.android.boox.account.common.action;

import com.vallezo.android.boox.account.common.request.LogoutAccountRequest;

import io.reactivex.Observable;

public class LogoutAccountAction extends BaseAccountAction<Boolean> {

    @Override
    public Observable<Boolean> create() {
        return Observable.just(new LogoutAccountRequest(getAccountProvider()))
                .observeOn(getCloudScheduler())
                .map(LogoutAccountRequest::execute);
    }
}
