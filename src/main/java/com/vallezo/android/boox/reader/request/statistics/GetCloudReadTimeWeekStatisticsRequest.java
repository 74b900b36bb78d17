/*
 * Fetches one document's reading-time statistics for the "week" period from the statistics service
 * of the current cluster. execute builds the service from the cluster's base URL and sends the
 * account token, the document id and the period through RetrofitUtils. It then parses the data
 * field of the JSON reply into a ReadTimeStatisticsBean.
 */
package com.vallezo.android.boox.reader.request.statistics;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.model.JsonResponse;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.JSONUtils;

import retrofit2.Response;

/**
 * get one week read time data from cloud
 */
public class GetCloudReadTimeWeekStatisticsRequest extends BaseCloudRequest<ReadTimeStatisticsBean> {

    private final String documentId;

    public GetCloudReadTimeWeekStatisticsRequest(String documentId) {
        this.documentId = documentId;
    }

    /**
     * The cluster is looked up on each call, so a change of the current cluster takes effect on
     * the next execute.
     */
    private String getApiBaseUrl(){
        return ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
    }

    @Override
    public ReadTimeStatisticsBean execute() throws Exception {
        // The period argument is always the literal "week"; only the document id varies between
        // requests.
        Response<JsonResponse> response = RetrofitUtils.executeCall(ServiceFactory.getStatisticsService
                (getApiBaseUrl()).getReadTimeStatisticsData(AccountBundle.
                getInstance().getAccountToken(), documentId, "week"));
        JsonResponse jsonResponse = response.body();
        return JSONUtils.parseObject(jsonResponse.data, ReadTimeStatisticsBean.class);
    }
}
