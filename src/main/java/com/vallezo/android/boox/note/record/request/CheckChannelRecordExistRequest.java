/*
 * Checks whether a channel record exists for the current sync user and this document, using the
 * same dbFullName channel id. Read isExist after execute; it stays false until then.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.utils.CouchUtils;

public class CheckChannelRecordExistRequest extends BaseRecordRequest {

    private boolean exist;

    @Override
    public void execute() throws Exception {
        String channelId = CouchUtils.dbFullName(getUserId(), getDocumentId());
        exist = LocalRecordProvider.checkChannelRecordExist(getUserId(), channelId);
    }

    public boolean isExist() {
        return exist;
    }
}
