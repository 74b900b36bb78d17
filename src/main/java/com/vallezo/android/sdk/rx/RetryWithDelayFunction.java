/*
 * A handler with the shape retryWhen expects: each error is mapped to a delay timer that triggers
 * a resubscription, or to the error itself to stop. retryCount is kept in the instance and never
 * reset, so subscriptions that share one instance share the count.
 */
package com.vallezo.android.sdk.rx;

import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelayFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    private int retryCount = 0;

    public RetryWithDelayFunction(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    private Observable handleError(Throwable throwable) throws Exception {
        retryCount++;
        Debug.e(RetryWithDelayFunction.class,
                "retry with delay count:" + retryCount, throwable);
        // With maxRetries 3, the first and second errors each get a timer, and the third is passed
        // on, so there are at most two retries.
        if (retryCount < maxRetries) {
            return getDelayObservable(throwable, delayMillis);
        }
        return Observable.error(throwable);
    }

    /**
     * Public and separate so a subclass can change the delay, for example based on the error.
     */
    public Observable<?> getDelayObservable(Throwable throwable, int delayMillis) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> handleError(throwable));
    }
}
