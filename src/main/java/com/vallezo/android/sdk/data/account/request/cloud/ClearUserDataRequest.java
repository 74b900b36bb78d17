/*
 * Calls the account service's user-flush endpoint with the token given at construction. A non-2xx
 * reply is reported as a CloudNoteException carrying the HTTP status and the error body. Nothing
 * is returned or changed locally on success.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ClearUserDataRequest extends BaseCloudRequest {
    /**
     * Fixed at construction, unlike the other requests here, which take their token through a
     * setter.
     */
    private final String token;

    public ClearUserDataRequest(@Nullable CloudManager parent, String token) {
        super(parent);
        this.token = token;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<ResponseBody> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).userFlush(getBearerToken(token)).execute();
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
    }
}
