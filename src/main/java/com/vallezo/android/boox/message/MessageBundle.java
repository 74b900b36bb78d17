/*
 * Singleton entry point for message sync. start() runs the sync preparation action and then starts
 * the message replicator, discarding both results and errors. closeSync() runs the close action,
 * and getSyncBundle() returns the shared KSyncBundle.
 */
package com.vallezo.android.boox.message;

import com.vallezo.android.boox.message.action.CloseMessageReplicatorAction;
import com.vallezo.android.boox.message.action.StartMessageReplicatorAction;
import com.vallezo.android.boox.note.action.PrepareSyncAction;
import com.vallezo.android.boox.sync.KSyncBundle;

public class MessageBundle {

    private static final MessageBundle instance = new MessageBundle();

    public static MessageBundle getInstance() {
        return instance;
    }

    public void closeSync() {
        new CloseMessageReplicatorAction().execute();
    }

    public KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public void start() {
        // The replicator starts only after the preparation observable emits; if preparation fails,
        // the empty error handler swallows the failure and nothing starts.
        new PrepareSyncAction()
                .build()
                .flatMap(handler -> new StartMessageReplicatorAction().create())
                .subscribe(result -> { }, throwable -> { });
    }
}
