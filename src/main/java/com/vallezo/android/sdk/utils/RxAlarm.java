package com.vallezo.android.sdk.utils;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * One pending alarm at a time: a new timer replaces the pending one, and the consumer runs on
 * the main thread when it goes off.
 */
public class RxAlarm {

    private Disposable pending;

    /**
     * The timer runs in this process, so it needs nothing from the context.
     */
    public RxAlarm(Context context) {
    }

    public void timer(long delayMs, Consumer<Long> consumer) {
        dispose();
        pending = Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, e -> Debug.w(RxAlarm.class, e));
    }

    public void dispose() {
        if (pending != null) {
            pending.dispose();
            pending = null;
        }
    }
}
