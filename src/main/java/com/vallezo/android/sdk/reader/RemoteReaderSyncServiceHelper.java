/*
 * Binds to a sync service by explicit package and class name, waits on the connection, passes the
 * resulting IReaderSyncService to a listener, then unbinds. executeRemoteService does all of this
 * in one call and catches every Throwable, passing it to Debug.w, so callers see no failure. The
 * finally block clears the connection and service fields, so the getters return null once a call
 * has finished.
 */
package com.vallezo.android.sdk.reader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.utils.Debug;

public class RemoteReaderSyncServiceHelper {
    public static final String PACKAGE_NAME = "com.vallezo.kreader";
    public static final String SERVICE_CLASS = "com.vallezo.android.sdk.readerview.service.ReaderSyncService";
    private RemoteServiceConnection connection;
    private OnCallRemoteServiceApiListener listener;
    private IReaderSyncService remoteService;
    private RxRequest rxRequest;

    public interface OnCallRemoteServiceApiListener {
        void onCallRemoteServiceApi(IReaderSyncService iReaderSyncService) throws Throwable;
    }

    public RemoteReaderSyncServiceHelper(RxRequest rxRequest, OnCallRemoteServiceApiListener listener) {
        this.rxRequest = rxRequest;
        this.listener = listener;
    }

    private void callListener(IReaderSyncService iService) throws Throwable {
        this.listener.onCallRemoteServiceApi(iService);
    }

    public void executeRemoteService() {
        boolean bound = false;
        try {
            this.connection = new RemoteServiceConnection();
            Intent service = new Intent();
            service.setComponent(new ComponentName(PACKAGE_NAME, SERVICE_CLASS));
            // BIND_AUTO_CREATE starts the service if it is not running. BIND_NOT_FOREGROUND keeps
            // this binding from raising the service to foreground priority.
            getContext().bindService(service, this.connection, Context.BIND_AUTO_CREATE | Context.BIND_NOT_FOREGROUND);
            // Set as soon as bindService returns without throwing, so the finally block unbinds
            // only after a bind was attempted.
            bound = true;
            this.connection.waitUntilConnected(this.rxRequest);
            // Reached only after waitUntilConnected returns. If getRemoteService yields null,
            // asInterface returns null and the listener receives null.
            IReaderSyncService asInterface = IReaderSyncService.Stub.asInterface(this.connection.getRemoteService());
            this.remoteService = asInterface;
            callListener(asInterface);
        } catch (Throwable e) {
            Debug.w(getClass(), e);
        } finally {
            if (bound) {
                try {
                    // Unbind failures are caught here, so they cannot skip the field resets that
                    // follow.
                    getContext().unbindService(this.connection);
                } catch (Throwable e) {
                    Debug.w(getClass(), e);
                }
            }
            this.connection = null;
            this.remoteService = null;
        }
    }

    public RemoteServiceConnection getConnection() {
        return this.connection;
    }

    public Context getContext() {
        return this.rxRequest.getContext();
    }

    public IReaderSyncService getRemoteService() {
        return this.remoteService;
    }

    public RemoteReaderSyncServiceHelper setConnection(RemoteServiceConnection connection) {
        this.connection = connection;
        return this;
    }

    public RemoteReaderSyncServiceHelper setRemoteService(IReaderSyncService remoteService) {
        this.remoteService = remoteService;
        return this;
    }
}
