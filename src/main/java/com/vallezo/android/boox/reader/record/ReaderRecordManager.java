/*
 * Provides one shared instance that gives callers an Observable of itself. Downstream work is
 * observed on a scheduler obtained from RxScheduler.newSingleThreadManager, which is created
 * lazily on first use and then reused.
 */
package com.vallezo.android.boox.reader.record;

import com.vallezo.android.sdk.rx.RxScheduler;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class ReaderRecordManager {

    private static final ReaderRecordManager instance = new ReaderRecordManager();
    private RxScheduler scheduler;

    private ReaderRecordManager() {}

    private RxScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
        }
        return scheduler;
    }

    public static ReaderRecordManager getInstance() {
        return instance;
    }

    /**
     * Emits this instance once, and observeOn moves every downstream operator onto the shared
     * scheduler.
     */
    public Observable<ReaderRecordManager> createObservable() {
        return Observable.just(this).observeOn(getObserveOn());
    }

    public Scheduler getObserveOn() {
        return getScheduler().getObserveOn();
    }
}
