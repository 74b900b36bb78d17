/*
 * Logs the current account into V2TIMManager with a freshly fetched signature, making up to three
 * attempts. create chains fetchSignature, which takes the uid from AccountBundle and requests a
 * signature, with loginTim, which turns the SDK callback into an Observable. onLoginResult updates
 * the attempt counter, and repeatUntil resubscribes the whole chain, signature request included,
 * until the counter reaches zero. userId and userSig are fields written by the earlier steps and
 * read by loginTim, so the steps must run in this order.
 */
package com.vallezo.android.boox.feedback.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.feedback.data.IMSignature;
import com.vallezo.android.sdk.base.utils.RxUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginTIMAction extends BaseCloudAction<Boolean> {

    /**
     * Starts at 3 and is not reset: a success sets it to 0 and each failure takes 1 off, so
     * failures at 3, 2 and 1 end the run after three attempts.
     */
    private final AtomicInteger remainingAttempts = new AtomicInteger(3);
    private String userSig;
    private String userId;

    public LoginTIMAction() {
    }

    @Override
    public Observable<Boolean> create() {
        // The result of every attempt is emitted downstream, so a subscriber may see false before
        // a final true.
        return Observable.just(this)
                .flatMap(LoginTIMAction::fetchSignature)
                .flatMap(this::startLogin)
                .map(this::onLoginResult)
                .repeatUntil(this::isLoginComplete);
    }

    /**
     * The signature argument is ignored; loginTim reads userSig, which storeSignature set in the
     * previous step.
     */
    private ObservableSource<Boolean> startLogin(String sig) throws Exception {
        return loginTim();
    }

    private boolean onLoginResult(boolean result) {
        if (result) {
            remainingAttempts.set(0);
        } else {
            remainingAttempts.decrementAndGet();
        }
        return result;
    }

    private boolean isLoginComplete() throws Exception {
        return remainingAttempts.get() <= 0;
    }

    private Observable<String> fetchSignature() {
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        // With no account the previous userId is kept, and that value is null on the first call.
        if (account != null) {
            userId = account.getUid();
        }
        return new GetIMSignatureAction()
                .setUid(userId)
                .build()
                .map(this::storeSignature);

    }

    private String storeSignature(IMSignature imSignature) throws Exception {
        userSig = imSignature.getSig();
        return userSig;
    }

    private Observable<Boolean> loginTim() {
        // A BehaviorSubject keeps its latest value, so a callback that fires before the chain
        // subscribes is still delivered.
        final BehaviorSubject<Boolean> subject = BehaviorSubject.create();
        Debug.d(getClass(), "tim login userId = " + userId);
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {
                Debug.d(getClass(), "tim login onError:" + code + "," + desc);
                RxUtils.done(subject, Boolean.FALSE);
            }

            @Override
            public void onSuccess() {
                Debug.d(getClass(), "tim login onSuccess");
                RxUtils.done(subject, Boolean.TRUE);
            }
        });
        return subject;
    }
}
