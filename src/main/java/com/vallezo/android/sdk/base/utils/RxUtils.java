package com.vallezo.android.sdk.base.utils;

import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxUtils extends com.vallezo.android.sdk.rx.RxUtils{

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

    /**
     * A null array gives an empty list.
     */
    public static <T, R> List<R> applyItemsSafety(T[] array, Function<T, R> function) {
        if (array == null || array.length < 0) {
            return new ArrayList<>();
        }
        return applyItemsSafety(Arrays.asList(array), function);
    }

    /**
     * Emits exactly one value, then completes.
     */
    public static <T> void done(Observer<T> observer, T subscriber) {
        observer.onNext(subscriber);
        observer.onComplete();
    }
}
