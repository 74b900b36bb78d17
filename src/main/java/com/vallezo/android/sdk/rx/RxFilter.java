package com.vallezo.android.sdk.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * Drops values that follow an accepted one too closely: after a value reaches the consumer, the
 * next ones are ignored until the window has passed. The consumer runs on the main thread.
 */
public class RxFilter<T> {

    public static final long DEFAULT_DURATION_MS = 500;

    private final PublishSubject<T> subject = PublishSubject.create();
    private Disposable throttleLastDisposable;

    public void onNext(T value) {
        subject.onNext(value);
    }

    public Disposable subscribeThrottleFirst(Consumer<T> consumer) {
        return subscribeThrottleFirst(DEFAULT_DURATION_MS, consumer);
    }

    public Disposable subscribeThrottleFirst(long durationMs, Consumer<T> consumer) {
        return subject.throttleFirst(durationMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /** The last value of each window reaches the consumer at the window's end; one such subscription at a time. */
    public Disposable subscribeThrottleLast(Consumer<T> consumer) {
        return subscribeThrottleLast(DEFAULT_DURATION_MS, consumer);
    }

    public Disposable subscribeThrottleLast(long durationMs, Consumer<T> consumer) {
        dispose();
        return throttleLastDisposable = subject.throttleLast(durationMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /** Drops the throttle-last subscription and the value it holds back. */
    public void dispose() {
        if (throttleLastDisposable != null) {
            throttleLastDisposable.dispose();
        }
    }
}
