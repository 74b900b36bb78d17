/*
 * Stores reading statistics and uploads the not-yet-pushed ones to the statistics service in
 * batches. execute loads the logged-in account and saves any list passed to the constructor under
 * that account's id. It then pushes one batch, or as many batches as the unpushed count needs when
 * setPushAll(true) was called. A batch is sent only if checkPushable passes and a device MAC
 * address is available. Records from a successful upload get status 1 and are written back through
 * the same lazily obtained provider.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.content.Context;

import com.vallezo.android.sdk.data.StatisticsCloudManager;
import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.config.system.OnyxSystemConfig;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.DataProviderManager;
import com.vallezo.android.sdk.data.provider.reader.StatisticsProviderBase;
import com.vallezo.android.sdk.data.utils.StatisticsRequestUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

import retrofit2.Response;

public class PushStatisticsRequest extends BaseStatisticsRequest {

    /**
     * Maximum number of unpushed records read and uploaded per batch.
     */
    private static final int BATCH_SIZE = 100;

    private Context context;
    private String apiBase;
    private List<OnyxStatisticsModel> statisticsList;
    private OnyxAccountModel account;
    /**
     * False means execute pushes a single batch; true means it pushes countPages(BATCH_SIZE)
     * batches.
     */
    private boolean pushAll;
    private StatisticsProviderBase statisticsProvider;

    private int countPages(int batchSize) {
        long pending = getStatisticsProvider().getUnPushCount();
        // Ceiling division: 250 pending with a batch size of 100 gives 2, plus 1 for the remaining
        // 50, so 3. With 0 pending the result is 0 and no batch is pushed even with pushAll.
        int result = (int) (pending / batchSize);
        if (pending % batchSize != 0) {
            result += 1;
        }
        return result;
    }

    private String getAccountIdString() {
        // Reads the account loaded by execute; a missing account or an id of zero or below yields
        // an empty string.
        OnyxAccountModel account = currentAccount();
        String accountId = "";
        if (account != null) {
            int id = account.getAccountId();
            if (id > 0) {
                accountId = String.valueOf(id);
            }
        }
        return accountId;
    }

    private boolean uploadStatistics(String authToken, List<OnyxStatisticsModel> list) throws Exception {
        // A missing MAC address aborts before any network call, so the batch stays unpushed.
        if (!applyMacAddress(list)) {
            return false;
        }

        boolean result = false;
        if (CollectionUtils.isNullOrEmpty(list)) {
            return result;
        }
        String authorization = getBearerToken(authToken);
        Response response = executeCall(
                ServiceFactory.getStatisticsService(this.apiBase).pushStatistics(authorization, list));
        // A null response counts as a failure, the same as an unsuccessful status.
        if (response != null && response.isSuccessful()) {
            result = true;
        }
        return result;
    }

    private boolean applyMacAddress(List<OnyxStatisticsModel> list) {
        String macAddress = NetworkUtil.getMacAddress(context);
        if (StringUtils.isNullOrEmpty(macAddress)) {
            return false;
        }
        StatisticsRequestUtils.updateStatisticsMac(list, macAddress);
        return true;
    }

    private void saveStatistics(List<OnyxStatisticsModel> list) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        // The account id is stamped on the new records before saving, which is why execute loads
        // the account first.
        StatisticsRequestUtils.updateStatisticAccountID(currentAccount(), list);
        getStatisticsProvider().saveStatisticsList(list);
    }

    private OnyxAccountModel currentAccount() {
        return this.account;
    }

    private StatisticsProviderBase getStatisticsProvider() {
        // Obtained once on first use, then reused for counting, reading, saving and updating.
        if (this.statisticsProvider == null) {
            this.statisticsProvider = DataProviderManager.getRemoteStatisticsProvider();
        }
        return this.statisticsProvider;
    }

    private void markAsPushed(List<OnyxStatisticsModel> list) {
        for (OnyxStatisticsModel model : list) {
            // Every record of the uploaded batch gets status 1, then all are written back in one
            // update.
            model.setStatus(1);
        }
        getStatisticsProvider().updateStatisticsList(list);
    }

    private String getAccountToken() {
        String token = "";
        OnyxAccountModel account = currentAccount();
        if (account != null) {
            token = account.getToken();
        }
        return token;
    }

    private void loadLoggedInAccount() {
        this.account = DataProviderManager.getRemoteAccountProvider().getLoggedInAccount();
    }

    private void pushPendingBatches() throws Exception {
        int count = 1;
        if (pushAll) {
            count = countPages(BATCH_SIZE);
        }
        // Each batch's returned count is ignored and a failed batch does not stop the loop, though
        // an exception does.
        for (int i = 0; i < count; i += 1) {
            pushBatch();
        }
    }

    private int pushBatch() throws Exception {
        if (!checkPushable()) {
            return 0;
        }
        String accountId = getAccountIdString();
        String authToken = getAccountToken();
        // No offset is passed, so moving on to new records relies on markAsPushed changing what
        // the next call returns.
        List<OnyxStatisticsModel> list = getStatisticsProvider().getUnPushStatistics(accountId, BATCH_SIZE);
        if (uploadStatistics(authToken, list)) {
            markAsPushed(list);
            return list.size();
        }
        return 0;
    }

    public PushStatisticsRequest(Context context, List<OnyxStatisticsModel> list, String apiBase) {
        this.context = context;
        this.statisticsList = list;
        this.apiBase = apiBase;
    }

    /**
     * Push-only constructor: statisticsList stays null, so saveStatistics skips saving.
     */
    public PushStatisticsRequest(Context context, String apiBase) {
        this.context = context;
        this.apiBase = apiBase;
    }

    /**
     * Every condition must hold: wifi, the statistics cluster enabled, a logged-in account, a
     * non-empty API base and automatic reader-statistics sync on. The account field is set only by
     * execute, so before that this returns false.
     */
    public boolean checkPushable() {
        if (!NetworkUtil.isWiFiConnected(context)) {
            return false;
        }

        if (!ClusterManager.isEnabledStatisticsCluster()) {
            return false;
        }

        if (this.account == null || !this.account.isLoggedIn()) {
            return false;
        }

        if (StringUtils.isNullOrEmpty(this.apiBase)) {
            return false;
        }

        return OnyxSystemConfig.isAutoSyncReaderStatistics();
    }

    /**
     * Saves the given statistics list, if not empty, then pushes
     * unpushed statistics to cloud.
     *
     * @param parent StatisticsCloudManager
     * @throws Exception on request failure
     */
    @Override
    public void execute(StatisticsCloudManager parent) throws Exception {
        // Must run first: saving stamps its id on new records, and checkPushable, the batch query
        // and the auth token all read it.
        loadLoggedInAccount();
        saveStatistics(this.statisticsList);
        pushPendingBatches();
    }

    public void setPushAll(boolean pushAll) {
        this.pushAll = pushAll;
    }
}
