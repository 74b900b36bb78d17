package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.rx.RxRequest;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A request to the cloud of its CloudManager. A request either overrides execute(CloudManager),
 * which execute() calls with its own manager, or execute() itself.
 */
public abstract class BaseCloudRequest extends RxRequest {
    private final CloudManager cloudManager;
    private boolean saveToLocal = true;

    public BaseCloudRequest(CloudManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    public CloudManager getCloudManager() {
        return cloudManager;
    }

    @Override
    public void execute() throws Exception {
        execute(getCloudManager());
    }

    public void execute(CloudManager parent) throws Exception {
    }

    /**
     * Whether fetched results are also kept in the local database.
     */
    public boolean isSaveToLocal() {
        return saveToLocal;
    }

    public <T> Response<T> executeCall(Call<T> call) throws Exception {
        return RetrofitUtils.executeCall(call);
    }

    /**
     * The body of a successful reply; a missing body fails the request.
     */
    public <T> T getCheckedBody(Response<T> response) throws Exception {
        T body = response.body();
        if (body == null) {
            throw new Exception("empty response body: " + response.raw().request().url());
        }
        return body;
    }

    public String getBearerToken(String token) {
        return CloudUtils.getBearerToken(token);
    }
}
