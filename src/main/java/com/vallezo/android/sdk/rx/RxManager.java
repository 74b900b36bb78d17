/*
 * Runs each RxRequest's blocking execute on the scheduler held by RxScheduler, then hands the
 * finished request to an RxCallback on the Android main thread. Builder can make a private
 * single-thread manager, return one shared manager, or wrap a scheduler it is given.
 */
package com.vallezo.android.sdk.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ExecutorService;

/**
 * Runs RxRequests on its scheduler: a single-thread manager runs them one at a time, in enqueue
 * order. The callback gets the request back (or its error) on the main thread.
 */
public class RxManager extends RxScheduler {

    private RxManager(ExecutorService executor) {
        super(executor);
    }

    private RxManager(Scheduler scheduler) {
        super(scheduler);
    }

    /**
     * execute runs inside fromCallable, so an exception it throws reaches the callback's onError,
     * not the caller. A normal return gives onNext with the same request, then onComplete.
     */
    public <T extends RxRequest> void enqueue(final T request, final RxCallback<T> callback) {
        Observable.fromCallable(() -> {
                    request.execute();
                    return request;
                })
                .subscribeOn(getObserveOn())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> RxCallback.onNext(callback, r),
                        e -> RxCallback.onError(callback, e),
                        () -> RxCallback.onComplete(callback));
    }

    public static class Builder {
        public static RxManager newSingleThreadManager() {
            return new RxManager(MultiThreadScheduler.newExecutor("rx-manager", 1));
        }

        public static RxManager sharedSingleThreadManager() {
            return Shared.MANAGER;
        }

        public static RxManager fromScheduler(Scheduler scheduler) {
            return new RxManager(scheduler);
        }
    }

    private static class Shared {
        /**
         * Held in a nested holder class, so the shared manager is built on the first call to
         * sharedSingleThreadManager.
         */
        static final RxManager MANAGER = Builder.newSingleThreadManager();
    }
}
