/*
 * Asks the statistics service to hide the statistics record for one document, after the base
 * request's execute has run. The call goes out only when Wi-Fi is connected, the document id is
 * non-empty, the statistics cluster is enabled and a logged-in account supplies a non-empty token.
 * If any of these conditions fails, the call is silently skipped. A non-successful response is
 * turned into an IllegalStateException carrying the error body.
 */
package com.vallezo.android.sdk.data.request.cloud;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.model.HideStatisticsRecord;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.DataProviderManager;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Collections;

import retrofit2.Response;

public class ClearCloudStatisticsRequest extends BaseCloudRequest {

    private String docId;

    public ClearCloudStatisticsRequest(@NonNull CloudManager parent, String docId) {
        super(parent);
        this.docId = docId;
    }

    private String getAccountToken() {
        OnyxAccountModel accountModel = DataProviderManager.getRemoteAccountProvider().getLoggedInAccount();
        // An empty string stands for no logged-in account, which hideStatisticsRecord treats as a
        // reason to skip.
        return accountModel != null ? accountModel.getToken() : "";
    }

    private void hideStatisticsRecord(String recordId) throws Exception {
        if (!NetworkUtil.isWiFiConnected(getContext())) {
            return;
        }
        if (StringUtils.isNullOrEmpty(recordId)) {
            return;
        }
        if (!ClusterManager.isEnabledStatisticsCluster()) {
            return;
        }
        String token = getAccountToken();
        if (StringUtils.isNullOrEmpty(token)) {
            return;
        }
        sendHideRecord(recordId, token);
    }

    private void sendHideRecord(String recordId, String token) throws Exception {
        // Wraps the single id in a list because the request body takes a list of ids.
        HideStatisticsRecord record = new HideStatisticsRecord(Collections.singletonList(recordId));
        Response response = RetrofitUtils.executeCall(ServiceFactory.getStatisticsService(getUrl())
                .hideRecordByDocId(CloudUtils.getBearerToken(token), record));
        if (!response.isSuccessful()) {
            String error = response.errorBody().string();
            throw new IllegalStateException(error);
        }
    }

    private String getUrl() {
        // The base URL is taken from the configuration reached through getCloudManager(), not from
        // the parent argument of execute.
        return getCloudManager().useSendToBooxConf().getCloudConf().getApiBase();
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // The base work runs first; if it throws, no hide request is sent.
        super.execute(parent);
        hideStatisticsRecord(docId);
    }
}
