/*
 * Deletes a single push record by id through the push service, sending the account token, and
 * reports whether the HTTP call succeeded.
 */
package com.vallezo.android.boox.transfer.push.request;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.OnyxPushService;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

public class DeletePushRecordRequest extends BaseCloudRequest<Boolean> {

    private String recordId;

    public DeletePushRecordRequest(final String recordId) {
        this.recordId = recordId;
    }

    @Override
    public Boolean execute() throws Exception {
        // A null or empty id returns false without contacting the server, so callers cannot tell
        // this case from a failed delete.
        if (StringUtils.isNullOrEmpty(recordId)) {
            return false;
        }
        return RetrofitUtils.executeCall(CodeHelpers.getSpecifiedService(OnyxPushService.class).pushRecordDelete(
                recordId, AccountBundle.getInstance().getAccountToken())).isSuccessful();
    }

}
