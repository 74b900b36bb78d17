/*
 * Sends a screensaver push for an uploaded file through the phone push service, with the current
 * account token as authorisation, and returns the saved product from the response.
 */
package com.vallezo.android.boox.transfer.screensaver.request;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.common.service.PhonePushService;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.PushOssProduct;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import app.util.CodeHelpers;

import retrofit2.Call;
import retrofit2.Response;

public class PushSavingScreensaverRequest extends BaseCloudRequest<Product> {

    private final PushOssProduct ossProduct;

    public PushSavingScreensaverRequest(PushOssProduct ossProduct) {
        this.ossProduct = ossProduct;
    }

    @Override
    public Product execute() throws Exception {
        PhonePushService phonePushService = CodeHelpers.getSpecifiedService(PhonePushService.class);
        // The token is read from the account bundle when execute runs, not when the request is
        // built.
        Call<ResultData<Product>> call = phonePushService.pushScreenSaver(this.ossProduct, AccountBundle.getInstance().getAccountToken());
        Response<ResultData<Product>> resultDataResponse = RetrofitUtils.executeCall(call);
        // Unwraps the ResultData envelope in the response body and returns its data field.
        return resultDataResponse.body().data;
    }
}
