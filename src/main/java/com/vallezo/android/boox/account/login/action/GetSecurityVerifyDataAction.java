/*
 * Shows a security verification dialog and emits the string the user enters. The dialog is built
 * and shown on the main UI scheduler, and flatMap switches the stream to a PublishSubject that the
 * dialog's listener feeds. A blank response shows a failure toast and disposes the action instead
 * of emitting anything.
 */
package com.vallezo.android.boox.account.login.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.dialog.SecurityVerificationDialog;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class GetSecurityVerifyDataAction extends RxBaseAction<String> {

    public GetSecurityVerifyDataAction(Context context) {
        setActivityContext(context);
    }

    @Override
    public Observable<String> create() {
        return Observable.just(this)
                .observeOn(getMainUIScheduler())
                .flatMap(action -> requestVerifyData());
    }

    private Observable<String> requestVerifyData() {
        final PublishSubject<String> verifyDataPublishSubject = PublishSubject.create();

        SecurityVerificationDialog securityVerificationDialog = new SecurityVerificationDialog(getActivityContext());
        securityVerificationDialog.setVerifyListener(response -> {
            if (checkVerifyData(response)) {
                RxUtils.done(verifyDataPublishSubject, response);
            } else {
                dispose();
            }
        });

        securityVerificationDialog.show();

        // A PublishSubject passes on only items sent after subscription. flatMap subscribes as
        // soon as this method returns, before the user can answer, so the response reaches the
        // stream.
        return verifyDataPublishSubject;
    }

    private boolean checkVerifyData(String response) {
        if (StringUtils.isNotBlank(response)) {
            return true;
        } else {
            ToastUtils.show(R.string.security_verification_failed_tip);
            return false;
        }
    }
}
