package com.vallezo.android.sdk.rx;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer where only onNext must be written; errors are logged unless onError is overridden.
 * The static helpers do nothing for a null callback.
 */
public abstract class RxCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public void onError(@NonNull Throwable e) {
        Debug.w(getClass(), e);
    }

    @Override
    public void onComplete() {
    }

    public static <T> void onNext(RxCallback<T> callback, T value) {
        if (callback != null) {
            callback.onNext(value);
        }
    }

    public static <T> void onError(RxCallback<T> callback, Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    public static <T> void onComplete(RxCallback<T> callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
