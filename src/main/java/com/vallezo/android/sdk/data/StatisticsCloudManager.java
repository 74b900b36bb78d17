/*
 * Runs statistics requests through one RequestManager, owned here, that is created with the
 * argument 5. submitRequest wraps each request in a Runnable that calls beforeExecute, then
 * execute, then afterExecute, and hands both the request and the Runnable to the manager. The
 * wake-lock and looper-handler methods pass straight through to that same manager.
 */
package com.vallezo.android.sdk.data;

import android.content.Context;
import android.os.Handler;

import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.common.request.RequestManager;
import com.vallezo.android.sdk.data.request.cloud.BaseStatisticsRequest;

public class StatisticsCloudManager {
    private RequestManager requestManager = new RequestManager(5);

    private final Runnable createRunnable(final BaseStatisticsRequest request) {
        return new Runnable() {
            public void run() {
                try {
                    request.beforeExecute(StatisticsCloudManager.this);
                    request.execute(StatisticsCloudManager.this);
                } catch (Throwable tr) {
                    // A Throwable from beforeExecute or execute is stored on the request rather
                    // than propagated, so the finally block still runs.
                    request.setException(tr);
                } finally {
                    // Cleanup order: finish the request, dump wake locks, then remove the request
                    // from the manager.
                    request.afterExecute(StatisticsCloudManager.this);
                    requestManager.dumpWakelocks();
                    requestManager.removeRequest(request);
                }
            }
        };
    }

    public void acquireWakeLock(Context context, String tag) {
        requestManager.acquireWakeLock(context, tag);
    }

    public Handler getLooperHandler() {
        return requestManager.getLooperHandler();
    }

    public void releaseWakeLock() {
        requestManager.releaseWakeLock();
    }

    public boolean submitRequest(final Context context, final BaseStatisticsRequest request, BaseCallback callback) {
        // The Runnable captures this manager, so the request's lifecycle callbacks receive it as
        // their argument.
        final Runnable runnable = createRunnable(request);
        return requestManager.submitRequest(context, request, runnable, callback);
    }

}
