package com.vallezo.android.sdk.rx;

import android.content.Context;

import com.vallezo.android.sdk.common.request.WakeLockHolder;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * An action is an Observable recipe: create() describes the work, build() delivers it on the main
 * thread (callers touch views in subscribe) and wraps it so a partial
 * wake lock is held from subscription until it ends (unless setUseWakelock(false)), and execute()
 * runs it for its side effects, logging any error.
 */
public abstract class RxBaseAction<T> {

    private static Context appContext;

    private boolean useWakelock = true;

    private Context activityContext;

    private Disposable disposable;

    /**
     * Keeps only the application context, so no Activity is held.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Scheduler getMainUIScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public abstract Observable<T> create();

    /** create() with its results delivered on the main UI thread, where the callers show them. */
    public Observable<T> build() {
        Observable<T> observable = create().observeOn(getMainUIScheduler()).doOnSubscribe(d -> disposable = d);
        if (!useWakelock) {
            return observable;
        }
        final WakeLockHolder holder = new WakeLockHolder();
        return observable
                .doOnSubscribe(d -> holder.acquireWakeLock(getAppContext(), getClass().getSimpleName()))
                .doFinally(holder::forceReleaseWakeLock);
    }

    public Disposable execute() {
        return build().subscribe(Functions.emptyConsumer(), e -> Debug.w(getClass(), e));
    }

    /**
     * Cancels the run that build() started last.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public RxBaseAction<T> setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
        return this;
    }

    public boolean isUseWakelock() {
        return useWakelock;
    }

    public RxBaseAction<T> setUseWakelock(boolean useWakelock) {
        this.useWakelock = useWakelock;
        return this;
    }
}
