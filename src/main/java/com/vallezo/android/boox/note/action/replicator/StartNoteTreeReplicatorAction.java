/*
 * Starts the note tree replicator once the tree observable supplies it and emits the Boolean that
 * startReplicator returns.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;

public class StartNoteTreeReplicatorAction extends BaseNoteSyncAction<Boolean> {

    @Override
    public Observable<Boolean> create() {
        return createTreeObservable()
                .map(BaseReplicator::startReplicator);
    }
}
