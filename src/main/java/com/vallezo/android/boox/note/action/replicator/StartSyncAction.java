/*
 * Loads the account and, only when AccountBundle reports a logged-in user, starts the NoteBundle
 * on the main thread and emits true. Without a login, the filter drops the account and the stream
 * completes with no value.
 */
package com.vallezo.android.boox.note.action.replicator;

import android.content.Context;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StartSyncAction extends BaseNoteSyncAction<Boolean> {

    private final Context context;

    public StartSyncAction(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Boolean> create() {
        return new LoadAccountAction().build()
                .filter((model) -> AccountBundle.getInstance().isAlreadyLogin())
                .observeOn(AndroidSchedulers.mainThread())
                .map(StartSyncAction::startNoteBundle);
    }

    /**
     * The account model is not read; it only carries the chain to this step.
     */
    public static Boolean startNoteBundle(OnyxAccountModel accountModel) throws Exception {
        NoteBundle.getInstance().start();
        return true;
    }

}
