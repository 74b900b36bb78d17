/*
 * Asks the user for a gift card code in a dialog and redeems it for the mobile number given at
 * construction. create chains askForCode into redeemCode, so the request is sent only after the
 * dialog confirms a code. The request runs on the cloud scheduler with the account token, and its
 * string result becomes the action's result.
 */
package com.vallezo.android.boox.account.gift.action;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.gift.dialog.GetGiftCardWithCodeDialog;
import com.vallezo.android.boox.account.gift.request.GetGiftCardWithCodeRequest;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;

import io.reactivex.Observable;

public class GetGiftCardAction extends BaseAccountAction<String> {

    private final String mobile;
    private final Context context;

    public GetGiftCardAction(Context context, String mobile) {
        this.context = context;
        this.mobile = mobile;
        setUseWakelock(false);
    }

    @Override
    public Observable<String> create() {
        return askForCode().flatMap(this::redeemCode);
    }

    private Observable<String> askForCode() {
        return new ConfirmDialogAction<String>(context) {
            @Override
            public Dialog createDialog() {
                return new GetGiftCardWithCodeDialog(activityContext) {
                    @Override
                    public void onClick(View view, String result) {
                        onDone(result);
                    }
                }.showDialog();
            }
        }.create();
    }

    private Observable<String> redeemCode(String code) {
        return Observable.just(code)
                .observeOn(getCloudScheduler())
                .map(this::redeemWithCode);
    }

    /**
     * Any exception thrown by execute surfaces as an error on the stream built in redeemCode,
     * because map turns it into onError.
     */
    private String redeemWithCode(String code) throws Exception {
        return new GetGiftCardWithCodeRequest().setCode(code)
                .setMobi(mobile)
                .setToken(getToken())
                .execute();
    }

}
