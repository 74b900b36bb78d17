/*
 * Fetches a log encryption key and its id from the log service. The request returns itself, so
 * callers read both values through the getters after execute.
 */
package com.vallezo.android.boox.common.request;

import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.OnyxLogService;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

import java.util.Map;

import retrofit2.Response;

public class GetLogEncryptionKeyRequest extends BaseCloudRequest<GetLogEncryptionKeyRequest> {

    private String encryptionKey;
    private String id;

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getId() {
        return id;
    }

    @Override
    public GetLogEncryptionKeyRequest execute() throws Exception {
        // The body's data is read as a map with "key" and "_id" entries. A null map leaves both
        // fields unset.
        Response response = RetrofitUtils.executeCall(((OnyxLogService) CodeHelpers.getSpecifiedService(OnyxLogService.class)).getEncryptionKey());
        Map res = (Map) ((ResponeData) response.body()).data;
        if (res != null) {
            encryptionKey = (String) res.get("key");
            id = (String) res.get("_id");
        }
        // A missing or empty key turns into an exception, so a successful execute always leaves a
        // non-empty key. The id may still be null.
        if (StringUtils.isNullOrEmpty(encryptionKey)) {
            throw new Exception("encryptionKey detect null");
        }
        return this;
    }
}
