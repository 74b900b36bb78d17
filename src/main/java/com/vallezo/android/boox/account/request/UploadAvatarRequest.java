/*
 * Uploads a local image file as the account avatar and returns the updated account as a fresh
 * OnyxAccountModel. The file path and token are set first. execute wraps the file in a multipart
 * part and posts it with a bearer header in one synchronous call.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UploadAvatarRequest extends RxBaseRequest<OnyxAccountModel> {

    private String filename;

    private String token;

    /**
     * Adds the bearer scheme to the raw token, so "abc" becomes "Bearer abc".
     */
    private String getBearerToken(String token) {
        return "Bearer " + token;
    }

    public UploadAvatarRequest setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public UploadAvatarRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public OnyxAccountModel execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // A file-backed OkHttp body is read while the request is written, so the file must still
        // exist when the call runs.
        File file = new File(filename);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // The file's base name is used as both the form field name and the filename, so
        // "/a/b/photo.png" gives "photo.png" for each.
        MultipartBody.Part body = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody1);
        // The status is checked first. On a non-2xx response body() is null, so the server's
        // error is thrown instead of reading data from it.
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService().uploadImage(getBearerToken(token), body).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // The cloud account is copied into a new model with no token, login type or unique id set
        // afterwards, so callers that need those must add them.
        return CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), response.body().data);
    }

}
