package com.vallezo.android.sdk.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallezo.android.sdk.rx.RxRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Connection to the remote reader sync service. waitUntilConnected blocks the request's worker
 * thread until the service is bound, the request is aborted or the wait times out.
 */
public class RemoteServiceConnection implements ServiceConnection {
    private static final long CONNECT_TIMEOUT_MS = 10_000;
    private static final long POLL_MS = 100;

    private final CountDownLatch connectedLatch = new CountDownLatch(1);
    private volatile IBinder remoteService;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        remoteService = service;
        connectedLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        remoteService = null;
    }

    public void waitUntilConnected(RxRequest rxRequest) throws InterruptedException {
        long waited = 0;
        while (!connectedLatch.await(POLL_MS, TimeUnit.MILLISECONDS)) {
            waited += POLL_MS;
            if (rxRequest.isAbort() || waited >= CONNECT_TIMEOUT_MS) {
                return;
            }
        }
    }

    public IBinder getRemoteService() {
        return remoteService;
    }
}
