/*
 * Asks the current cluster's statistics service for the reading statistics of several documents in
 * one call. execute puts the id list into a map under the key "docIds" and sends it with the
 * account token through StatisticsService.getDocReadInfo. It returns the data list from the reply.
 */
package com.vallezo.android.boox.reader.request.statistics;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.reader.data.ReadStatisticsInfo;
import com.vallezo.android.boox.reader.service.StatisticsService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * get read statistics of documents by their docIds
 */
public class GetDocsReadStatisticsInfoRequest extends BaseCloudRequest<List<ReadStatisticsInfo>> {

    private final List<String> docIds;

    public GetDocsReadStatisticsInfoRequest(List<String> docIds) {
        this.docIds = docIds;
    }

    private String getApiBaseUrl() {
        return ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
    }

    @Override
    public List<ReadStatisticsInfo> execute() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // The caller's list object is placed into the map as it is, so any changes made to it
        // before execute appear in the request body.
        map.put("docIds", docIds);

        Response<ResponeData<List<ReadStatisticsInfo>>> response = RetrofitUtils.executeCall(ServiceFactory
                .getSpecifyService(StatisticsService.class, getApiBaseUrl())
                .getDocReadInfo(AccountBundle.getInstance().getAccountToken(), map));
        // The result is an empty list when the call fails or has no body. A successful body whose
        // data field is null makes execute return null.
        List<ReadStatisticsInfo> data = new ArrayList<>();
        if (response.isSuccessful() && response.body() != null) {
            data = response.body().data;
        }
        return data;
    }
}
