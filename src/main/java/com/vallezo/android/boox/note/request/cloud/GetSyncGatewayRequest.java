/*
 * Fetches a sync gateway session for the logged-in account and packs it into a SyncGateway object,
 * together with the cluster's Couchbase WebSocket host. execute checks the network and the
 * account, then calls the sync service and waits for the reply. It requires the reply to carry
 * data with a cookie name and a session id, and requires the host to be set. It then converts the
 * account to the SDK's account type and fills the held SyncGateway. Callers read the result
 * through getSyncGateway after execute returns without throwing.
 */
package com.vallezo.android.boox.note.request.cloud;

import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.CommonException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.couch.SyncGateway;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.data.model.DataResponse;
import com.vallezo.android.sdk.data.model.sync.SyncGatewayResponse;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class GetSyncGatewayRequest extends BaseCloudRequest<GetSyncGatewayRequest> {

    /**
     * Created up front so getSyncGateway never returns null, but its fields are filled only by a
     * successful execute.
     */
    private SyncGateway syncGateway = new SyncGateway();
    private LocalAccountProvider accountProvider = new LocalAccountProvider();

    public SyncGateway getSyncGateway() {
        return syncGateway;
    }

    @Override
    public GetSyncGatewayRequest execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        if (!NetworkUtil.isNetworkConnected(ResManager.getAppContext())) {
            throw CommonException.create(-3, "network not connected");
        }
        OnyxAccountModel account = accountProvider.getLoggedInAccount(MMKVHelper.getActiveAccountDocId());
        if (account == null) {
            throw CommonException.create(-2, "null account logged");
        }
        String cloudBox = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        // Call.execute blocks the current thread, and a non-2xx status does not throw here; it
        // leaves the body null, which the next check catches.
        Response<DataResponse<SyncGatewayResponse>> response = CloudBooxServiceFactory.getSyncService(cloudBox).getSyncGateway(getBearerToken(account.getToken())).execute();
        DataResponse<SyncGatewayResponse> body = response.body();
        // A missing body or missing data is reported with the HTTP status as the error code, so a
        // 401 reply throws a CommonException with code 401.
        if (body == null || body.data == null) {
            throw CommonException.create(response.code(), "error sync gateway response code: " + response.code());
        }
        SyncGatewayResponse gateway = body.data;
        String couchDbUrl = ClusterManager.getInstance().getCurrentCluster().getHost().getOnyxCouchbaseWSSHost();
        // If any one of the three values is null or empty, execution stops with a plain Exception
        // whose message lists all three values.
        if (StringUtils.isNullOrEmpty(gateway.cookieName) ||
                StringUtils.isNullOrEmpty(gateway.sessionId) ||
                StringUtils.isNullOrEmpty(couchDbUrl)) {
            throw new Exception("error sync gateway cookieName: " + gateway.cookieName + ", sessionId: " + gateway.sessionId + ", couch base url: " + couchDbUrl);
        }
        // Two classes share the name OnyxAccountModel, so the local account is copied into the SDK
        // type by serialising it to JSON and parsing that back, not by direct assignment.
        com.vallezo.android.sdk.data.model.account.OnyxAccountModel sdkAccount = (com.vallezo.android.sdk.data.model.account.OnyxAccountModel) JSONUtils.toBean(JSONUtils.toJSONObject(account).toString(), com.vallezo.android.sdk.data.model.account.OnyxAccountModel.class);
        syncGateway.setUrl(couchDbUrl)
                .setAccount(sdkAccount)
                .setCookieName(gateway.cookieName)
                .setSessionID(gateway.sessionId);
        return this;
    }
}
