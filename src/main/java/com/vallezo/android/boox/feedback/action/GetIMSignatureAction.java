/*
 * Fetches an IM signature for a given uid from the cloud. create emits a new GetIMSignatureRequest
 * and runs it on the cloud scheduler with the uid set through setUid. The IMSignature is then
 * delivered on the Android main thread, and the constructor turns the wakelock off.
 */
package com.vallezo.android.boox.feedback.action;

import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.feedback.data.IMSignature;
import com.vallezo.android.boox.feedback.request.GetIMSignatureRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GetIMSignatureAction extends BaseCloudAction<IMSignature> {

    private String uid;

    public GetIMSignatureAction() {
        setUseWakelock(false);
    }

    @Override
    public Observable<IMSignature> create() {
        return Observable.just(new GetIMSignatureRequest())
                .observeOn(getCloudScheduler())
                .map(this::executeRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads uid at execution time, so setUid only needs to be called before subscribing; an
     * exception from execute reaches subscribers as onError.
     */
    private IMSignature executeRequest(GetIMSignatureRequest getIMSignatureRequest) throws Exception {
        return getIMSignatureRequest.setUid(this.uid).execute();
    }

    public GetIMSignatureAction setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
