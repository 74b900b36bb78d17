/*
 * Asks the account service to send a verification code to a phone number or an email address.
 * Callers set the target, area code and a JSON verify string, plus an optional scene, through the
 * chained setters. execute puts these in a map, sends the system locale's language alongside, and
 * returns the ResultData body. A non-2xx status throws AccountException with the status code and
 * error text.
 */
package com.vallezo.android.boox.account.common.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.HashMap;

import retrofit2.Response;

public class SendPhoneOrEmailCodeRequest extends RxBaseRequest<ResultData<String>> {

    /**
     * Used as the scene value unless setScene replaces it.
     */
    private String scene = "nc_register_h5";
    private String verify;
    private String phoneOrEmail;
    private String areaCode;

    public SendPhoneOrEmailCodeRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public SendPhoneOrEmailCodeRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    public SendPhoneOrEmailCodeRequest setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public SendPhoneOrEmailCodeRequest setVerify(String verify) {
        this.verify = verify;
        return this;
    }

    @Override
    public ResultData<String> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Locale.getLanguage gives the lowercase ISO code, such as "en" for an English locale.
        String language = ConfigUtils.getSystemConfigLocale().getLanguage();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("scene", scene);
        // verify is parsed from JSON text into an object, so it goes out as nested JSON rather
        // than a quoted string.
        hashMap.put("verify", JSONUtils.parseObject(verify));
        // This single "mobi" key carries either a phone number or an email.
        hashMap.put("mobi", phoneOrEmail);
        // Put in even when never set, so the map then holds a null area_code.
        hashMap.put("area_code", areaCode);

        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService()
                .sendVerifyCode(language, hashMap).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // An empty 2xx reply yields null here rather than an exception.
        return response.body();
    }

}
