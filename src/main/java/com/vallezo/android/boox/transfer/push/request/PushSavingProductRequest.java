/*
 * Sends a saving-product push through the phone push service with the account token and returns
 * the Product carried inside the response's ResultData wrapper.
 */
package com.vallezo.android.boox.transfer.push.request;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.common.service.PhonePushService;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.PushOssProduct;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import app.util.CodeHelpers;

public class PushSavingProductRequest extends BaseCloudRequest<Product> {

    private final PushOssProduct pushProduct;

    public PushSavingProductRequest(PushOssProduct pushProduct){
        this.pushProduct = pushProduct;
    }

    @Override
    public Product execute() throws Exception {
        // The body is cast unchecked to ResultData<Product> and its data field is returned. If the
        // body is null, the field access throws a NullPointerException out of execute.
        return ((ResultData<Product>) RetrofitUtils.executeCall(CodeHelpers.getSpecifiedService(PhonePushService.class)
                .pushSavingBook(pushProduct, AccountBundle.getInstance().getAccountToken())).body()).data;
    }
}
