/*
 * Uploads a local image file as a multipart form part and converts the account data from the reply
 * into a new OnyxAccountModel. The file is read from the path set by setFilename and sent with the
 * token as a bearer value. A non-success HTTP status is thrown as an AccountException carrying the
 * code and the error body.
 */
package com.vallezo.android.boox.account.me.request;

import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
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

    @Override
    public OnyxAccountModel execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // filename must be set before execute; the file is wrapped as the request body, so it must
        // still exist when the call sends it.
        File file = new File(filename);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // The file's own name serves as both the form field name and the part's file name; for a
        // path ending in a.jpg, both are a.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService()
                .uploadImage(getBearerToken(token), part).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Success maps the cloud account into a fresh model rather than updating the cached
        // account; the caller merges it.
        return CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), response.body().data);
    }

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
}
