/*
 * Base for the message actions. It gives each one the shared MessageReplicator, the shared
 * KSyncBundle and its sync user id, plus createObservable, which subclasses map over so their work
 * starts on the replicator's scheduler.
 */
package com.vallezo.android.boox.message.action;

import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

public abstract class BaseMessageReplicatorAction<T> extends RxBaseAction<T> {

    public Observable<MessageReplicator> createObservable() {
        return getMessageReplicator().createObservable();
    }

    public KSyncBundle getKSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public MessageReplicator getMessageReplicator() {
        return MessageReplicator.getInstance();
    }

    public String getSyncUserId() {
        return getKSyncBundle().getSyncUserId();
    }
}
