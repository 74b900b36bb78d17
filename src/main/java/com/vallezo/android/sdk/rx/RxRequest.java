package com.vallezo.android.sdk.rx;

import android.content.Context;

/**
 * A unit of blocking work that an RxManager runs off the main thread. Results stay on the request,
 * which is handed back to the callback.
 */
public abstract class RxRequest {

    private Context context;
    private volatile boolean abort = false;

    public abstract void execute() throws Exception;

    /**
     * The context given with setContext, else the application's.
     */
    public Context getContext() {
        return context != null ? context : RxBaseAction.getAppContext();
    }

    public RxRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    public boolean isAbort() {
        return abort;
    }

    public void setAbort() {
        abort = true;
    }
}
