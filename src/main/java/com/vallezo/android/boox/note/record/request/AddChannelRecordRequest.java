/*
 * Saves a channel record for the current sync user. The channel id comes from
 * CouchUtils.dbFullName applied to the user id and the document id set through setDocumentId.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.note.model.ChannelRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.utils.CouchUtils;

public class AddChannelRecordRequest extends BaseRecordRequest {

    @Override
    public void execute() throws Exception {
        String channelId = CouchUtils.dbFullName(getUserId(), getDocumentId());
        LocalRecordProvider.saveChannelRecord(new ChannelRecordModel()
                .setUser(getUserId()).setChannelId(channelId));
    }
}
