/*
 * Turns SERVER_INFO_CHANGED_ACTION broadcasts into an Observable of Intents. Each subscription
 * registers its own receiver on the application context, emits every matching intent through
 * onNext and never completes. Disposing the subscription unregisters that receiver.
 */
package com.vallezo.android.sdk.data.cluster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxClusterChangeObservable extends Observable<Intent> {
    private Context context;

    public RxClusterChangeObservable(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void subscribeActual(Observer<? super Intent> observer) {
        IntentFilter intentFilter = new IntentFilter("SERVER_INFO_CHANGED_ACTION");

        ClusterChangeReceiver clusterChangeReceiver = new ClusterChangeReceiver(observer, context);
        // onSubscribe runs before registration, so an observer that disposes at once is never
        // registered. The registered flag then keeps dispose from unregistering a receiver that
        // was never registered, which Android rejects with an IllegalArgumentException.
        observer.onSubscribe(clusterChangeReceiver);
        if (!clusterChangeReceiver.isDisposed()) {
            context.registerReceiver(clusterChangeReceiver, intentFilter);
            clusterChangeReceiver.registered = true;
        }
    }

    final public static class ClusterChangeReceiver extends BroadcastReceiver implements Disposable {
        private Observer<? super Intent> observer;
        private Context context;
        private boolean disposed;
        private boolean registered;

        public ClusterChangeReceiver(Observer<? super Intent> observer, Context context) {
            this.observer = observer;
            this.context = context;
        }

        /**
         * Idempotent: a second call returns early, so the receiver is unregistered at most once.
         */
        @Override
        public void dispose() {
            if (disposed) {
                return;
            }
            this.disposed = true;
            if (registered) {
                context.unregisterReceiver(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            observer.onNext(intent);
        }
    }
}
