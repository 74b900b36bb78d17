/*
 * Reports, as an Rx action, the free bytes of internal storage. create builds an
 * InternalFreeStorageRequest for the DataManager and moves to a new multi-thread scheduler. On
 * that scheduler it gives the request the application context, runs it, and emits the getFreeBytes
 * value.
 */
package com.vallezo.android.sdk.data.action.common;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.request.common.InternalFreeStorageRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxScheduler;

import io.reactivex.Observable;

public class GetInternalFreeStorageAction extends RxBaseAction<Long> {

    private DataManager dataManager;

    public GetInternalFreeStorageAction(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    private long queryFreeStorage(final InternalFreeStorageRequest request) throws Exception {
        // The context is set just before execute, inside map, so the request is prepared and run
        // on the scheduler thread.
        request.setContext(getAppContext());
        request.execute();
        return request.getFreeBytes();
    }

    @Override
    public Observable<Long> create() {
        return Observable.just(new InternalFreeStorageRequest(dataManager))
                .observeOn(RxScheduler.newMultiThreadManager().getObserveOn())
                .map(request -> queryFreeStorage(request));
    }

}
