/*
 * Record keyed by channel id: setChannelId also writes the inherited unique id and getUniqueId
 * returns the channel id, so both stay equal.
 */
package com.vallezo.android.boox.note.model;

import com.vallezo.android.boox.common.data.model.BaseModel;

public class ChannelRecordModel extends BaseModel {

    private String channelId;
    private String user;

    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getUniqueId() {
        return getChannelId();
    }

    public String getUser() {
        return user;
    }

    public ChannelRecordModel setChannelId(String channelId) {
        this.channelId = channelId;
        setUniqueId(channelId);
        return this;
    }

    public ChannelRecordModel setUser(String user) {
        this.user = user;
        return this;
    }
}
