/*
 * Fetches an encrypted certificate bundle for the WeChat app type from the certificates service of
 * the current cluster, as a blocking call. GetWxTokenAction runs it first, then decrypts the
 * returned key and cert into app secret JSON.
 */
package com.vallezo.android.boox.wxapi;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.data.model.Certificates;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class GetWxSecreptRequest extends RxBaseRequest<Certificates> {
    /**
     * Sent as the only argument of getCertificates, and fixed for every instance because nothing
     * here changes it.
     */
    private String appType = "wechatAndroid";

    @Override
    public Certificates execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        Response<Certificates> response = CloudBooxServiceFactory.getCertificatesService(ClusterManager.getInstance().
                getCurrentCluster().getOnyxCloudDataHostBaseUrl()).getCertificates(appType).execute();
        // Any unsuccessful HTTP status becomes an AccountException carrying the status code, so a
        // caller only ever gets a successful body.
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().toString());
        }
        return response.body();
    }
}
