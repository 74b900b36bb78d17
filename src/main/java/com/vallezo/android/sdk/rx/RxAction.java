package com.vallezo.android.sdk.rx;

/**
 * Starts one or more RxRequests and reports through the callback.
 */
public abstract class RxAction<T extends RxRequest> {

    public abstract void execute(RxCallback<T> callback);
}
