/*
 * Consumer for RxJava errors that cannot reach a subscriber: it only logs them at debug level and
 * prints every other throwable's stack trace.
 */
package com.vallezo.android.boox.common.exception;

import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

public class RxJavaErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Undeliverable errors are reduced to a debug line instead of a stack trace.
        if (throwable instanceof UndeliverableException) {
            Debug.d(getClass(), throwable.getLocalizedMessage());
            return;
        }
        throwable.printStackTrace();
    }
}
