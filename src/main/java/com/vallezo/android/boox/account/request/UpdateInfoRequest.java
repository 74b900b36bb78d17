/*
 * Sends changed profile fields to the cloud account service with a bearer token header and returns
 * the updated cloud account. The token and the update bean are set first; execute checks the
 * token, makes one synchronous call and unwraps the ResultData.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.bean.UpdateAccountInfoBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class UpdateInfoRequest extends RxBaseRequest<CloudOnyxAccount> {

    private String token;

    private UpdateAccountInfoBean updateAccountInfoBean;

    /**
     * Adds the bearer scheme to the raw token, so "abc" becomes "Bearer abc".
     */
    private String getBearerToken(String token) {
        return "Bearer " + token;
    }

    public UpdateInfoRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public UpdateInfoRequest setUpdateAccountInfoBean(UpdateAccountInfoBean updateAccountInfoBean) {
        this.updateAccountInfoBean = updateAccountInfoBean;
        return this;
    }

    @Override
    public CloudOnyxAccount execute() throws Exception {
        CommonUtils.isNetworkAvailable();

        // Only the token is validated, and an empty one throws code -4. The update bean is sent as
        // set, null included.
        if (StringUtils.isNullOrEmpty(token)) {
            throw AccountException.create(-4);
        }
        String bearerToken = getBearerToken(token);
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService()
                .updateAccountInfo(bearerToken, updateAccountInfoBean).execute();
        if (!response.isSuccessful()) {
            // A non-2xx status throws with the HTTP code and error body text rather than reading
            // data.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Unlike LoadUserInfoRequest, this request does not copy its token onto the returned
        // account.
        return response.body().data;
    }
}
