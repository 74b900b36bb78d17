/*
 * Deletes the random meeting tied to a bearer token; setToken must be called before execute, and
 * the server's reply is not read.
 */
package com.vallezo.android.sdk.data.request.cloud.meeting;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

public class DeleteRandomMeetingRequest extends BaseCloudRequest {
    private String token;

    public DeleteRandomMeetingRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // An unset token yields the header "Bearer null", since string concatenation turns null
        // into "null".
        String auth = "Bearer " + token;
        ServiceFactory.getMeetingService(parent.getCloudConf().getApiBase()).deleteRandomMeeting(auth).execute();
    }

    public DeleteRandomMeetingRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
