/*
 * Registers the logged-in account's standard set of sync channels with the cloud sync service in
 * one request. execute first requires a connected network and an active logged-in account. It then
 * builds four channel names and posts them with the action "add" to the current cluster's
 * send-to-Boox API base URL, with the account token as a Bearer value.
 */
package com.vallezo.android.boox.note.request.cloud;

import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.CommonException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.model.sync.UpdateSyncChannelBody;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;

public class AddCommonChannelsRequest extends BaseCloudRequest<AddCommonChannelsRequest> {

    @Override
    public AddCommonChannelsRequest execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Fails fast with code -3 before any account lookup or HTTP work when the connection check
        // reports no network.
        if (!NetworkUtil.isNetworkConnected(ResManager.getAppContext())) {
            throw CommonException.create(-3, "network not connected");
        }
        OnyxAccountModel account = new LocalAccountProvider().getLoggedInAccount(MMKVHelper.getActiveAccountDocId());
        // The active account doc id stored in MMKV may not map to a logged-in account, and code -2
        // is thrown in that case.
        if (account == null) {
            throw CommonException.create(-2, "null account logged");
        }
        ArrayList<String> channels = new ArrayList<>();
        channels.add(CouchUtils.dbFullName(account.getUid(), "NOTE_TREE"));
        channels.add(CouchUtils.dbFullName(account.getUid(), "CONFIG"));
        channels.add(CouchUtils.dbFullName(account.getUid(), "MESSAGE"));
        channels.add("CloudConfig");
        // Channel order is NOTE_TREE, CONFIG, MESSAGE, then CloudConfig; only the last name is not
        // built from the account uid.
        UpdateSyncChannelBody body = new UpdateSyncChannelBody().setAction("add").setChannels(channels);
        String cloudBoox = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        // The request returns itself and carries no result, so callers learn of success only
        // because no exception is thrown.
        RetrofitUtils.execute(CloudBooxServiceFactory.getSyncService(cloudBoox).updateSyncChannels(getBearerToken(account.getToken()), body));
        return this;

    }

}
