/*
 * Wraps a callback in a local Binder stub so it can be sent across processes, and forwards only
 * the first read to it.
 */
package com.vallezo.android.sdk.reader;

import android.os.RemoteException;

import com.vallezo.android.sdk.utils.Debug;

public class ReaderSyncIntentCallbackHolder extends ReaderSyncIntentCallback.Stub {
    private ReaderSyncIntentCallback callback;

    public ReaderSyncIntentCallbackHolder(ReaderSyncIntentCallback callback) {
        this.callback = callback;
    }

    @Override // com.vallezo.android.sdk.reader.ReaderSyncIntentCallback
    public void read(ReaderSyncIntentArgs args) throws RemoteException {
        ReaderSyncIntentCallback callback = this.callback;
        if (callback == null) {
            Debug.e(ReaderSyncIntentCallbackHolder.class, "reference is null");
            return;
        }
        try {
            callback.read(args);
        } catch (Exception ex) {
            // Exceptions from the wrapped callback go to Debug.e and are not rethrown to the
            // Binder caller.
            Debug.e(ex);
        } finally {
            // Cleared after the first call whether it succeeded or threw, so later reads take the
            // null branch.
            this.callback = null;
        }
    }
}
