/*
 * Action that runs one request on a given scheduler and emits its result.
 */
package com.vallezo.android.boox.common.base;

import com.vallezo.android.boox.common.action.BaseAction;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class SimpleAction<T> extends BaseAction<T> {

    private final RxBaseRequest<T> request;
    private final Scheduler scheduler;

    public SimpleAction(RxBaseRequest<T> request, Scheduler scheduler) {
        this.request = request;
        this.scheduler = scheduler;
    }

    @Override
    public Observable<T> create() {
        // observeOn moves the map, and so execute, onto the scheduler; an exception from execute
        // reaches subscribers as an error.
        return Observable.just(request).observeOn(scheduler).map(RxBaseRequest::execute);
    }
}
