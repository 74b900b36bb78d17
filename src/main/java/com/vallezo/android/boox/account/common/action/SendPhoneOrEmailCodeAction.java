/*
 * Sends a verification code to a phone number or email address. It first runs
 * GetSecurityVerifyDataAction to get verification data, then sends the code request with that data
 * on the cloud scheduler and emits the server's result. It runs without a wakelock.
 */
package com.vallezo.android.boox.account.common.action;

import com.vallezo.android.boox.account.common.request.SendPhoneOrEmailCodeRequest;
import com.vallezo.android.boox.account.login.action.GetSecurityVerifyDataAction;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class SendPhoneOrEmailCodeAction extends BaseAccountAction<ResultData<String>> {

    private final String phoneOrEmail;
    /**
     * Stays null unless setAreaCode is called before the action runs, and is passed on to the
     * request as is.
     */
    private String areaCode;

    public SendPhoneOrEmailCodeAction(String phoneOrEmail) {
        setUseWakelock(false);
        this.phoneOrEmail = phoneOrEmail;
    }

    private ObservableSource fetchVerifyData(SendPhoneOrEmailCodeAction action) throws Exception {
        return new GetSecurityVerifyDataAction(getActivityContext()).build();
    }

    /**
     * Builds and runs the code request with the target, area code and verification data.
     */
    private ResultData<String> sendCode(String verifyData) throws Exception {
        return new SendPhoneOrEmailCodeRequest()
                .setPhoneOrEmail(phoneOrEmail)
                .setAreaCode(areaCode)
                .setVerify(verifyData)
                .execute();
    }

    @Override
    public Observable<ResultData<String>> create() {
        // flatMap waits for the verification action's output, and each value it emits triggers one
        // code request.
        return Observable.just(this)
                .flatMap(action -> new GetSecurityVerifyDataAction(getActivityContext()).build())
                .observeOn(getCloudScheduler())
                .map(this::sendCode);
    }

    public SendPhoneOrEmailCodeAction setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }
}
