/*
 * Base for requests whose execute returns a result, with a process-wide application context and a
 * per-request abort flag. init stores the application context of what it is given, and
 * getAppContext returns null until init runs.
 */
package com.vallezo.android.sdk.rx;

import android.content.Context;

// rxRequest abstract base class. keep app context & abort flag for request
public abstract class RxBaseRequest<T> {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Volatile so that setAbort from one thread is seen by isAbort checks on another thread; the
     * flag never resets.
     */
    private volatile boolean abort = false;

    public abstract T execute() throws Exception;

    public boolean isAbort() {
        return abort;
    }

    public void setAbort() {
        this.abort = true;
    }
}
