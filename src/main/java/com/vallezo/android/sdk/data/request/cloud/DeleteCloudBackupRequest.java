/*
 * Deletes one cloud backup on the backup service, identified by an app data id and a data file id.
 * The token and both ids are set through chained setters before execute, and the token is passed
 * through getBearerToken. A non-successful response becomes an exception carrying the HTTP status
 * message.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class DeleteCloudBackupRequest extends BaseCloudRequest {

    private String token;
    private String dataFileId;
    private String appDataId;

    public DeleteCloudBackupRequest(CloudManager parent) {
        super(parent);
    }

    public DeleteCloudBackupRequest setAppDataID(String appDataID) {
        this.appDataId = appDataID;
        return this;
    }

    public DeleteCloudBackupRequest setDataFileID(String dataFileID) {
        this.dataFileId = dataFileID;
        return this;
    }

    public DeleteCloudBackupRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        final Response result = executeCall(ServiceFactory.getBackupService(parent.getCloudConf().getApiBase())
                .deleteBackup(getBearerToken(token), appDataId, dataFileId));
        // Covers a response that executeCall returned without throwing. The exception uses the
        // status message, not the error body.
        if (!result.isSuccessful()) {
            throw new Exception(result.message());
        }
    }
}
