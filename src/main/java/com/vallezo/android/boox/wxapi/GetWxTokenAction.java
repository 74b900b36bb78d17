/*
 * Chains two blocking cloud calls into one Observable that turns a WeChat authorization code into
 * a parsed token response. The certificate request runs on the cloud scheduler, and its key and
 * cert are decrypted into app secret JSON. That secret and the stored code then drive
 * GetWxTokenRequest, and the result is delivered on the Android main thread. setCode must be
 * called before subscribing, because code is read only when the second map runs.
 */
package com.vallezo.android.boox.wxapi;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.wxapi.data.AppSecretInfo;
import com.vallezo.android.boox.wxapi.data.GetTokenResponse;
import com.vallezo.android.sdk.data.model.Certificates;
import com.vallezo.android.sdk.utils.AESEncryptUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

public class GetWxTokenAction extends BaseAccountAction<GetTokenResponse> {
    private String code;

    @Override
    public Observable<GetTokenResponse> create() {
        // Observable.just only builds the request object; execute runs inside the first map, after
        // observeOn has moved work onto the cloud scheduler, so no network call happens on the
        // subscribing thread.
        return  Observable.just(new GetWxSecreptRequest())
                .observeOn(getCloudScheduler())
                .map(request -> decryptAppSecret(request))
                .map(json -> requestToken(json))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String decryptAppSecret(GetWxSecreptRequest wxSecreptRequest) throws Exception {
        Certificates certificates = wxSecreptRequest.execute();
        // The decrypted string is parsed as AppSecretInfo JSON in the next map step.
        return AESEncryptUtils.decrypt(certificates.key,certificates.cert);
    }

    private GetTokenResponse requestToken(String json) throws Exception {
        AppSecretInfo secretInfo = JSONUtils.parseObject(json,AppSecretInfo.class);
        ResponseBody body = new GetWxTokenRequest().setCode(code).setAppSecret(secretInfo.getAppSecret()).execute();
        // body.string() reads and consumes the whole OkHttp body, so the body can be read only
        // once.
        return JSONUtils.toBean(body.string(),GetTokenResponse.class);
    }

    public GetWxTokenAction setCode(final String code) {
        this.code = code;
        return this;
    }
}
