/*
 * Shares a cloud document with a recipient through the share service. It first checks wifi and
 * registers a bearer header for the API base when a token is present. It overrides the no-argument
 * execute and takes the CloudManager from the base class. Failures are reported only through
 * getErrorMessage, which stays null on success.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

import retrofit2.Response;

public class ShareDocumentRequest extends BaseCloudRequest {

    private String token;
    private String documentId;
    private String recipient;
    private String errorMessage;

    public ShareDocumentRequest(CloudManager parent, String token, String docId, String recipient) {
        super(parent);
        this.token = token;
        this.documentId = docId;
        this.recipient = recipient;
    }

    private void addAuthHeader(CloudManager parent) {
        if (StringUtils.isNotBlank(token)) {
            ServiceFactory.addRetrofitTokenHeader(parent.getCloudConf().getApiBase(), "authorization", CodeHelpers.newBuilderWithString("Bearer ").append(token).toString());
        }
    }

    @Override
    public void execute() throws Exception {
        // Without wifi the header is never registered and no call is made.
        if (!NetworkUtil.isWiFiConnected(getContext())) {
            errorMessage = getContext().getString(com.vallezo.android.sdk.dataprovider.R.string.network_not_connected);
            return;
        }
        addAuthHeader(getCloudManager());
        Response response = null;
        try {
            response = executeCall(ServiceFactory.getShareService(getCloudManager().getCloudConf().getApiBase())
                    .shareDocument(documentId, recipient));
            // An unsuccessful status does not throw here; its HTTP message becomes the error.
            if (!response.isSuccessful()) {
                errorMessage = response.message();
            }
        } catch (Exception e) {
            // response is set only when executeCall returns, so a failure inside the call falls
            // back to the cause's message, or the exception's own message when there is no cause.
            errorMessage = response != null ? response.message()
                    : (e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            e.printStackTrace();
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }


}
