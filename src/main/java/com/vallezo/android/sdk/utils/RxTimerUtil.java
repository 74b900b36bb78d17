/*
 * Schedules RxJava one-shot timers and intervals whose ticks are observed on the Android main
 * thread. Each live observer is kept in a static map, keyed by an id from a shared counter.
 * register sets the observer's id, stores the observer, then subscribes. The observer removes its
 * own entry on completion, error or cancel, so the map holds only timers that have not ended.
 */
package com.vallezo.android.sdk.utils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Timers (one-shot or repeating) whose observer runs on the main thread. Each timer gets an id; cancel by id or
 * by observer before it fires and it never does.
 */
public class RxTimerUtil {

    public static final long SHORT_DELAY_MS = 300;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /**
     * Live timers by id. A repeating timer stays here until it is cancelled or fails, because
     * interval never completes.
     */
    private static final Map<Integer, TimerObserver<?>> TIMERS = new ConcurrentHashMap<>();

    /**
     * Receives each tick. T is only a tag for callers; the value is always a Long.
     */
    public abstract static class TimerObserver<T> implements Observer<Long> {
        private volatile Disposable disposable;
        private volatile int id;

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
        }

        @Override
        public abstract void onNext(@NonNull Long value);

        @Override
        public void onError(@NonNull Throwable e) {
            TIMERS.remove(id);
            Debug.w(getClass(), e);
        }

        @Override
        public void onComplete() {
            TIMERS.remove(id);
        }

        /**
         * Removes the entry itself because a disposed subscription gets no onComplete. Disposing
         * before the tick means onNext never runs.
         */
        void cancel() {
            TIMERS.remove(id);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    public static int timer(long delayMs, TimerObserver<?> observer) {
        return timer(delayMs, TimeUnit.MILLISECONDS, observer);
    }

    public static int timer(long delay, TimeUnit unit, TimerObserver<?> observer) {
        return register(observer, Observable.timer(delay, unit));
    }

    private static int register(TimerObserver<?> observer, Observable<Long> ticks) {
        // Ids start at 1, so an observer that was never registered keeps id 0 and matches no
        // entry.
        int id = NEXT_ID.getAndIncrement();
        // The id is set before subscribing so that a completion or error already knows which entry
        // to remove.
        observer.id = id;
        TIMERS.put(id, observer);
        ticks.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        return id;
    }

    /**
     * Ticks (0, 1, 2, ...) after initialDelayMs and then every periodMs until cancelled.
     */
    public static int timer(long initialDelayMs, long periodMs, TimerObserver<?> observer) {
        return register(observer, Observable.interval(initialDelayMs, periodMs, TimeUnit.MILLISECONDS));
    }

    public static int shortTimer(TimerObserver<?> observer) {
        return timer(SHORT_DELAY_MS, observer);
    }

    /**
     * An unknown or already finished id does nothing.
     */
    public static void cancel(int id) {
        TimerObserver<?> observer = TIMERS.get(id);
        if (observer != null) {
            observer.cancel();
        }
    }

    public static void cancel(TimerObserver<?> observer) {
        if (observer != null) {
            observer.cancel();
        }
    }
}
