/*
 * Sends a caller-chosen action over a caller-chosen list of sync channels for the logged-in
 * account to the cloud sync service. It extends the SDK's CloudManager-based BaseCloudRequest
 * rather than the local one, returns nothing, and does no network check before calling. The action
 * defaults to "add". channels stays null unless setChannels is called before execute.
 */
package com.vallezo.android.boox.note.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.sync.UpdateSyncChannelBody;

import java.util.List;

public class UpdateSyncChannelsRequest extends com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest {

    private LocalAccountProvider accountProvider = new LocalAccountProvider();
    /**
     * Passed as-is into the request body, so any value given to setAction replaces "add".
     */
    private String action = "add";
    private List<String> channels;

    public UpdateSyncChannelsRequest(@Nullable CloudManager cloudManager) {
        super(cloudManager);
    }

    @Override
    public void execute() throws Exception {
        OnyxAccountModel account = accountProvider.getLoggedInAccount(MMKVHelper.getActiveAccountDocId());
        if (account == null) {
            // A missing account raises a plain Exception here rather than a coded CommonException.
            throw new Exception("null account logged");
        }
        UpdateSyncChannelBody body = new UpdateSyncChannelBody().setAction(action).setChannels(channels);
        String cloudBoox = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        RetrofitUtils.execute(CloudBooxServiceFactory.getSyncService(cloudBoox).updateSyncChannels(getBearerToken(account.getToken()), body));
    }

    public UpdateSyncChannelsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The caller's list is stored by reference, so changes the caller makes to it before execute
     * are sent.
     */
    public UpdateSyncChannelsRequest setChannels(List<String> channels) {
        this.channels = channels;
        return this;
    }
}
