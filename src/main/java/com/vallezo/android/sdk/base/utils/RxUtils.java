/*
 * Maps each element of an array through an RxJava Function by delegating to the list overload in
 * the parent class. A null array yields a new empty list.
 */
package com.vallezo.android.sdk.base.utils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxUtils extends com.vallezo.android.sdk.rx.RxUtils{

    public static <T, R> List<R> applyItemsSafety(T[] array, Function<T, R> function) {
        if (array == null || array.length < 0) {
            return new ArrayList<>();
        }
        return applyItemsSafety(Arrays.asList(array), function);
    }
}
