package com.vallezo.android.sdk.rx;

import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Completable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls into Rx functions that never throw: a null function or a thrown error is logged and
 * turns into a neutral answer (null, false or nothing done).
 */
public class RxUtils {

    /**
     * function(item), or null when function is null or throws.
     */
    public static <T, R> R applyItemSafety(Function<T, R> function, T item) {
        if (function == null) {
            return null;
        }
        try {
            return function.apply(item);
        } catch (Exception e) {
            Debug.w(RxUtils.class, e);
            return null;
        }
    }

    /**
     * Each item goes through applyItemSafety and is added via CollectionUtils.safeAdd; list must
     * not be null.
     */
    public static <T, R> List<R> applyItemsSafety(List<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            CollectionUtils.safeAdd(result, applyItemSafety(function, t));
        }
        return result;
    }

    public static <T> void acceptItemSafety(Consumer<T> consumer, T item) {
        if (consumer == null) {
            return;
        }
        try {
            consumer.accept(item);
        } catch (Exception e) {
            Debug.w(RxUtils.class, e);
        }
    }

    /**
     * predicate(item), or false when predicate is null or throws.
     */
    public static <T> boolean testSafety(Predicate<T> predicate, T item) {
        if (predicate == null) {
            return false;
        }
        try {
            return predicate.test(item);
        } catch (Exception e) {
            Debug.w(RxUtils.class, e);
            return false;
        }
    }

    /**
     * Emits exactly one value, then completes.
     */
    public static <T> void done(Observer<T> observer, T value) {
        observer.onNext(value);
        observer.onComplete();
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * A null disposable counts as disposed.
     */
    public static boolean isDisposed(Disposable disposable) {
        return disposable == null || disposable.isDisposed();
    }

    /**
     * Runs action on scheduler; an error is logged.
     */
    public static Disposable run(Action action, Scheduler scheduler) {
        return Completable.fromAction(action)
                .subscribeOn(scheduler)
                .subscribe(Functions.EMPTY_ACTION, e -> Debug.w(RxUtils.class, e));
    }

    public static Disposable runInIO(Action action) {
        return run(action, Schedulers.io());
    }

    public static Disposable runInUI(Runnable runnable) {
        return run(runnable::run, AndroidSchedulers.mainThread());
    }
}
