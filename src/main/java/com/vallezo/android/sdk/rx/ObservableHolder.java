/*
 * Wraps an Observable so that code outside the stream can push values into it after it is created.
 * The no-argument constructor builds a source that stores the subscriber's emitter, and onNext
 * forwards to it. A holder built around an existing observable has no emitter, so onNext drops
 * values. dispose releases only a disposable the caller registered with setDisposable.
 */
package com.vallezo.android.sdk.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public class ObservableHolder<T> {
    private Observable<T> observable;
    private ObservableEmitter<T> emitter;
    private Disposable disposable;

    public ObservableHolder() {
        createObservable();
    }

    public ObservableHolder(Observable<T> observable) {
        this.observable = observable;
    }

    private void createObservable() {
        this.observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                // Each new subscription replaces the stored emitter, so onNext reaches only the
                // most recent subscriber.
                emitter = e;
            }
        });
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public Observable<T> getObservable() {
        return observable;
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return getObservable().observeOn(scheduler);
    }

    public ObservableHolder<T> onNext(T v) {
        // Values sent before anyone subscribes are dropped, not buffered.
        if (emitter != null) {
            emitter.onNext(v);
        }
        return this;
    }

    public ObservableHolder<T> setDisposable(Disposable disposable) {
        this.disposable = disposable;
        return this;
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return getObservable().subscribeOn(scheduler);
    }
}
