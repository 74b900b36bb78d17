/*
 * Uploads an OPML file to the subscription service's import call as one multipart part and returns
 * the server's ResultCode. The local file is deleted only when both the HTTP status and the
 * ResultCode report success.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import app.util.CodeHelpers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ImportOpmlRequest extends RxBaseCloudRequest<ResultCode> {

    private final File file;

    public ImportOpmlRequest(CloudManager cloudManager, File file) {
        super(cloudManager);
        this.file = file;
    }

    @Override
    public ResultCode execute() throws Exception {
        RequestBody requestFile = RequestBody.create(MediaType.parse("text/*"), file);
        // The file's name serves as both the form field name and the filename of the part.
        MultipartBody.Part body = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestFile);
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResultCode> call = subscriptionService.importOPML(body);
        Response<ResultCode> response = RetrofitUtils.executeCall(call);
        // All three checks must pass before deletion. On any HTTP failure, missing body or
        // unsuccessful ResultCode the file stays on disk, and the body, which may be null, is
        // still returned.
        if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
            FileUtils.deleteFile(file);
        }
        return response.body();
    }
}
