/*
 * Turns broadcasts of one action into a stream of Intents. Each subscriber gets its own receiver
 * on the application context, and disposing that subscription removes the receiver again.
 */
package com.vallezo.android.sdk.rx.rxbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits every broadcast Intent with the given action while subscribed. The receiver is registered
 * on the application context at subscription and unregistered on dispose.
 */
public class RxBroadcastChangeObservable extends Observable<Intent> {

    private final String action;

    public RxBroadcastChangeObservable(String action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(final Observer<? super Intent> observer) {
        final Context context = RxBaseAction.getAppContext();
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                observer.onNext(intent);
            }
        };
        // The disposable is handed over before registering. MainThreadDisposable runs onDispose on
        // the main thread, so unregistering happens there even when dispose is called from another
        // thread.
        observer.onSubscribe(new MainThreadDisposable() {
            @Override
            protected void onDispose() {
                context.unregisterReceiver(receiver);
            }
        });
        IntentFilter filter = new IntentFilter(action);
        // Android 13 (API 33) and later take an export flag. RECEIVER_EXPORTED lets broadcasts
        // sent from other apps reach this receiver too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
