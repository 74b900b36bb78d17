/*
 * Base for requests sent to the statistics cloud, driving the lifecycle around a subclass's
 * execute. beforeExecute takes a wake lock tagged with the concrete class name, starts the
 * benchmark and reports the start to the callback. afterExecute logs any stored exception and ends
 * the benchmark; whatever happens there, it then reports completion and releases the wake lock.
 * Callback work is posted to the manager's looper handler when the request runs in the background
 * and runs inline otherwise. executeCall turns a non-successful HTTP response into a parsed
 * ResultCode and a thrown exception.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.common.request.BaseRequest;
import com.vallezo.android.sdk.data.StatisticsCloudManager;
import com.vallezo.android.sdk.data.utils.ResultCode;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseStatisticsRequest extends BaseRequest {
    private static final String TAG = BaseStatisticsRequest.class.getSimpleName();
    private static final String BEARER_PREFIX = "Bearer ";
    /**
     * Holds the error body parsed by executeCall and stays null as long as every call succeeds.
     */
    public ResultCode resultCode;

    private void logException() {
        if (hasException()) {
            Log.w(TAG, getException());
        }
    }

    private void endExecute(final StatisticsCloudManager parent) throws Throwable {
        logException();
        benchmarkEnd();
    }

    /**
     * Calls getCallback() without a null check, so a callback must be set before progress is
     * dispatched.
     */
    private void dispatchProgress(final StatisticsCloudManager parent, final BaseCallback.ProgressInfo progressInfo) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getCallback().progress(BaseStatisticsRequest.this, progressInfo);
            }
        };
        if (isRunInBackground()) {
            parent.getLooperHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    private void notifyFinished(final StatisticsCloudManager parent) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseCallback.invoke(getCallback(), BaseStatisticsRequest.this, getException());
                // The wake lock from beforeExecute is released after the callback. On background
                // runs this happens on the looper thread once the posted runnable runs.
                parent.releaseWakeLock();
            }
        };
        if (isRunInBackground()) {
            parent.getLooperHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public void afterExecute(final StatisticsCloudManager parent) {
        try {
            endExecute(parent);
        } catch (Throwable tr) {
            Log.w(TAG, tr);
        } finally {
            // Placed in finally so completion is reported and the wake lock released even if
            // logging or benchmarking throws.
            notifyFinished(parent);
        }
    }

    public void beforeExecute(StatisticsCloudManager parent) {
        // Taken before the callback check, so the lock is held even when no callback exists;
        // notifyFinished releases it.
        parent.acquireWakeLock(getContext(), getClass().getSimpleName());
        benchmarkStart();
        isAbort();
        // Without a callback there is nothing to notify, but the wake lock and benchmark are
        // already started.
        if (getCallback() == null) {
            return;
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getCallback().start(BaseStatisticsRequest.this);
            }
        };

        if (isRunInBackground()) {
            parent.getLooperHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public void dumpMessage(final String msg, final Throwable tr, final JSONObject errorData) {
        if (tr != null && tr.getMessage() != null) {
            dumpMessage(msg, tr.getMessage());
        }
        // Both the throwable's message and the error data may be reported, each through the
        // two-argument overload with the same msg.
        if (errorData != null) {
            dumpMessage(msg, errorData.toString());
        }
    }

    public void dumpMessage(final String msg, final String result) {
    }

    public <T> Response<T> executeCall(Call<T> call) throws Exception {
        // Runs synchronously on the calling thread.
        final Response<T> result = call.execute();
        if (!result.isSuccessful()) {
            // On failure the error body is read as text, parsed into resultCode and also used as
            // the exception message, so getResultCode() and the thrown message carry the same
            // body.
            String errorInfo = result.errorBody().string();
            resultCode = JSON.parseObject(errorInfo, ResultCode.class);
            throw new Exception(errorInfo);
        }
        return result;
    }

    public String getBearerToken(final String token) {
        // Example: token "abc" yields "Bearer abc", the HTTP bearer authorization form.
        return BEARER_PREFIX + token;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public abstract void execute(StatisticsCloudManager statisticsCloudManager) throws Exception;
}
