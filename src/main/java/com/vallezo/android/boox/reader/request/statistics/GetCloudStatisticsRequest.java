/*
 * Fetches the signed-in account's overall reading statistics from the statistics service of the
 * current cluster. execute sends the account token together with recentFinishCount, then parses
 * the data field of the JSON reply into a UserStatisticsBean.
 */
package com.vallezo.android.boox.reader.request.statistics;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.model.JsonResponse;
import com.vallezo.android.sdk.data.model.statistics.UserStatisticsBean;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Objects;

import retrofit2.Response;

/**
 * get statistics data from cloud
 */
public class GetCloudStatisticsRequest extends BaseCloudRequest<UserStatisticsBean> {

    /**
     * This value is used when setRecentFinishCount is never called, and it is passed to
     * getUserReadingStatistics as it is.
     */
    private final int defaultRecentFinishCount = 4;
    private int recentFinishCount = defaultRecentFinishCount;

    private String getApiBaseUrl(){
        return ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
    }

    /**
     * Returns this for chaining and has an effect only when called before execute. The value is
     * not checked, so zero or negative counts reach the server unchanged.
     */
    public GetCloudStatisticsRequest setRecentFinishCount(int recentFinishCount) {
        this.recentFinishCount = recentFinishCount;
        return this;
    }

    @Override
    public UserStatisticsBean execute() throws Exception {
        String token = AccountBundle.getInstance().getAccountToken();
        Response<JsonResponse> response = RetrofitUtils.executeCall(ServiceFactory.getStatisticsService(getApiBaseUrl())
                .getUserReadingStatistics(token, recentFinishCount));
        // A missing body stops execute with a NullPointerException before any parsing takes place.
        JsonResponse jsonResponse = Objects.requireNonNull(response.body());
        return JSONUtils.parseObject(jsonResponse.data, UserStatisticsBean.class);
    }
}
