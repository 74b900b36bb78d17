/*
 * Runs a LoadActiveAccountRequest for the document id given to setDocId, using the bundle's local
 * account provider, and emits the resulting OnyxAccountModel.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.request.LoadActiveAccountRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivateAccountAction extends BaseAccountAction<OnyxAccountModel> {

    private String docId;

    private OnyxAccountModel activate(final LoadActiveAccountRequest req) throws Exception {
        return req.setActiveAccountDocId(docId).setLocalAccountProvider(getAccountProvider()).execute();
    }

    @Override
    public Observable<OnyxAccountModel> create() {
        // The request runs on the account manager's work scheduler and the model arrives on the
        // main thread; docId is read only when the map runs, so setDocId must happen before
        // subscribing.
        return Observable.just(new LoadActiveAccountRequest())
                .observeOn(getWorkScheduler())
                .map(this::activate)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public ActivateAccountAction setDocId(String docId) {
        this.docId = docId;
        return this;
    }
}
