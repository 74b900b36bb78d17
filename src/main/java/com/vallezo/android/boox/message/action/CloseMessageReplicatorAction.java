/*
 * Closes the shared message replicator, which also clears its cloud config cache. It emits TRUE
 * once closeReplicator returns; an exception goes to the error path instead.
 */
package com.vallezo.android.boox.message.action;

import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;

public class CloseMessageReplicatorAction extends BaseMessageReplicatorAction<Boolean> {

    private BaseReplicator closeWith(MessageReplicator replicator) throws Exception {
        return getMessageReplicator().closeReplicator();
    }

    /**
     * The replicator returned by closeReplicator is dropped, so any emitted value is TRUE.
     */
    public static Boolean toClosedResult(BaseReplicator replicator) throws Exception {
        return Boolean.TRUE;
    }

    @Override
    public Observable<Boolean> create() {
        return createObservable()
                .map(this::closeWith)
                .map(CloseMessageReplicatorAction::toClosedResult);
    }
}
