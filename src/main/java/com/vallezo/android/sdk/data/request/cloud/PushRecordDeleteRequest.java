/*
 * Deletes a push record by id, first on the push service and then from the local PushProduct
 * table. The local row is removed only after the remote call succeeds, so a failed remote delete
 * keeps the local copy, and getDeleteResult reports the remote outcome. setToken returns the
 * request so the bearer token can be chained on before execute runs.
 */
package com.vallezo.android.sdk.data.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.model.PushProduct_Table;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

import retrofit2.Response;

public class PushRecordDeleteRequest extends BaseCloudRequest {

    /**
     * Optional bearer token; the remote call reads it during execute, so setToken must be called
     * before that.
     */
    @Nullable
    private String token;
    private String recordId;
    private boolean deleteResult = false;

    public PushRecordDeleteRequest(@Nullable CloudManager parent, String recordId) {
        super(parent);
        setRecordId(recordId);
    }

    private boolean deleteLocalRecord() {
        // Removes every local row whose recordId equals this id; zero matching rows is not an
        // error and the method still returns true.
        CodeHelpers.deleteFrom(PushProduct.class).where(PushProduct_Table.recordId.eq(recordId)).execute();
        return true;
    }

    private boolean deleteRemoteRecord(CloudManager parent) throws Exception {
        Response response = executeCall(ServiceFactory.getPushService(parent.getCloudConf().getApiBase())
                .pushRecordDelete(recordId, getBearerToken(token)));
        return response.isSuccessful();
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // A null or empty id returns before any call, leaving deleteResult false.
        if (StringUtils.isNullOrEmpty(recordId)) {
            return;
        }
        deleteResult = deleteRemoteRecord(parent);
        if (deleteResult) {
            deleteLocalRecord();
        }
    }

    public boolean getDeleteResult() {
        return deleteResult;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public PushRecordDeleteRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
