/*
 * Fetches the current account as a raw body, parses it with fastjson into NeoAccountBase and
 * passes it to NeoAccountBase.parseInfo. execute stores the result for getResultAccount. A 401
 * reply sets the tokenInvalid flag so callers can tell an expired or rejected token apart from
 * other failures.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.NeoAccountBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AccountInfoFetchRequest extends BaseCloudRequest {

    private NeoAccountBase resultAccount;
    /**
     * Only ever set to true, so once a 401 has been seen, this instance reports an invalid token
     * even if a later execute succeeds.
     */
    private boolean tokenInvalid = false;

    public AccountInfoFetchRequest(CloudManager cloudManager) {
        super(cloudManager);
    }

    private NeoAccountBase fetchAccount(CloudManager parent) throws Exception {
        Call<ResponseBody> call = ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getAccount();
        Response<ResponseBody> response = executeCall(call);
        NeoAccountBase neoAccountBase = null;
        if (response.isSuccessful()) {
            // The body is read as a string and parsed by hand, not converted by Retrofit, and the
            // parsed object then goes through parseInfo before it is returned.
            String result = response.body().string();
            neoAccountBase = JSON.parseObject(result, NeoAccountBase.class);
            NeoAccountBase.parseInfo(neoAccountBase);
        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            tokenInvalid = true;
        }
        return neoAccountBase;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        resultAccount = fetchAccount(parent);
    }

    public NeoAccountBase getResultAccount() {
        return resultAccount;
    }

    public boolean isTokenInvalid() {
        return tokenInvalid;
    }
}
