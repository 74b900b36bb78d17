/*
 * Holds one process-wide instance that lazily creates a single-thread scheduler on first use and
 * offers it as the observeOn target, so record actions can move their work onto that one thread.
 */
package com.vallezo.android.boox.note.record;

import com.vallezo.android.sdk.rx.RxScheduler;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class RecordDataManager {

    private static final RecordDataManager instance = new RecordDataManager();
    private RxScheduler scheduler;

    private RecordDataManager() {
    }

    private RxScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
        }
        return scheduler;
    }

    public static RecordDataManager getInstance() {
        return instance;
    }

    /**
     * Emits this manager once, delivered on the single-thread scheduler, so the map steps chained
     * after it run on that thread.
     */
    public Observable<RecordDataManager> createObservable() {
        return Observable.just(this).observeOn(getObserveOn());
    }

    public Scheduler getObserveOn() {
        return getScheduler().getObserveOn();
    }
}
