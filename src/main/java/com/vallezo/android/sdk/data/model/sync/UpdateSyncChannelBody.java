package com.vallezo.android.sdk.data.model.sync;

import java.util.List;

/**
 * Asks the sync service to add ("add") or remove channels of the account.
 */
public class UpdateSyncChannelBody {
    public String action;
    public List<String> channels;

    public UpdateSyncChannelBody setAction(String action) {
        this.action = action;
        return this;
    }

    public UpdateSyncChannelBody setChannels(List<String> channels) {
        this.channels = channels;
        return this;
    }
}
