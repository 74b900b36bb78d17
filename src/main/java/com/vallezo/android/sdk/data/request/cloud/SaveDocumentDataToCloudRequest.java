/*
 * Uploads a reader database file to the sync service as a multipart form with the file, its
 * document MD5 and the cloud document id. execute checks, in order, that the file exists, wifi is
 * connected, and the MD5 and document id are non-empty. The first failed check sets a localized
 * errorMessage and returns without sending. A bearer header is registered for the API base before
 * the call, and a thrown call error also becomes errorMessage. getErrorMessage therefore stays
 * null when every check passed and the call did not throw.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.content.Context;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * send reader database file
 */
public class SaveDocumentDataToCloudRequest extends BaseCloudRequest {
    /**
     * Used only for the wifi check; the string lookups go through getContext() from the base
     * class.
     */
    private Context context;
    private String filePath;
    private String md5;
    private String documentId;
    private String token;
    private String errorMessage;

    public SaveDocumentDataToCloudRequest(CloudManager cloudManager, String cloudDbPath, Context context, String documentMd5, String cloudDocumentId, String accountToken) {
        super(cloudManager);
        this.filePath = cloudDbPath;
        this.context = context;
        this.md5 = documentMd5;
        this.documentId = cloudDocumentId;
        this.token = accountToken;
    }

    private void addAuthHeader(CloudManager parent) {
        if (StringUtils.isNotBlank(token)) {
            // Registered through ServiceFactory for this API base instead of being passed as a
            // call argument; a blank token registers nothing.
            ServiceFactory.addRetrofitTokenHeader(parent.getCloudConf().getApiBase(), "authorization", CodeHelpers.newBuilderWithString("Bearer ").append(token).toString());
        }
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        if (!FileUtils.fileExist(filePath)) {
            errorMessage = getContext().getString(com.vallezo.android.sdk.dataprovider.R.string.no_find_upload_database_file);
            return;
        }
        if (!NetworkUtil.isWiFiConnected(context)) {
            errorMessage = getContext().getString(com.vallezo.android.sdk.dataprovider.R.string.network_not_connected);
            return;
        }
        if (StringUtils.isNullOrEmpty(md5)) {
            errorMessage = getContext().getString(com.vallezo.android.sdk.dataprovider.R.string.empty_md5);
            return;
        }
        if (StringUtils.isNullOrEmpty(documentId)) {
            errorMessage = getContext().getString(com.vallezo.android.sdk.dataprovider.R.string.empty_cloud_documentId);
            return;
        }
        // Added only after all checks pass, so a rejected request leaves ServiceFactory untouched.
        addAuthHeader(parent);
        File file = new File(filePath);
        // The file part carries a form-data media type and the on-disk file name; MD5 and id
        // travel as plain form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        MultipartBody.Part md5Part = MultipartBody.Part.createFormData("md5", md5);
        MultipartBody.Part docId = MultipartBody.Part.createFormData("docId", documentId);
        // The response is not inspected, so only a thrown exception sets errorMessage, and it gets
        // the generic network message.
        try {
            executeCall(ServiceFactory.getSyncService(parent.getCloudConf().getApiBase()).pushReaderData(body, md5Part, docId));
        } catch (Exception e) {
            errorMessage = getContext().getString(com.vallezo.android.sdk.dataprovider.R.string.network_request_exception);
            e.printStackTrace();
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
