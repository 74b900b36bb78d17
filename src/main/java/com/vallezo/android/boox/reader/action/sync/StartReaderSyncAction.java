/*
 * Builds an RxJava stream that loads the account, keeps it only while AccountBundle reports a
 * logged-in user, moves to the Android main thread and maps it through a StartSyncAccountFunction
 * that is given this action. onAccountLoaded starts the reader bundle and returns true.
 */
package com.vallezo.android.boox.reader.action.sync;

import android.content.Context;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;

import app.reader.sync.account.StartSyncAccountFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StartReaderSyncAction extends BaseReaderSyncAction<Boolean> {

    public StartReaderSyncAction(Context context) {
        setActivityContext(context);
    }

    private Boolean startReaderBundle(OnyxAccountModel account) throws Exception {
        getReaderBundle().start();
        return true;
    }

    @Override
    public Observable<Boolean> create() {
        // When the user is not logged in, the filter drops the loaded account, so nothing reaches
        // the main-thread map and no sync is started.
        return new LoadAccountAction().build().filter(account -> AccountBundle.getInstance().isAlreadyLogin())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new StartSyncAccountFunction(this));
    }

    public Boolean onAccountLoaded(OnyxAccountModel account) {
        getReaderBundle().start();
        return true;
    }
}
