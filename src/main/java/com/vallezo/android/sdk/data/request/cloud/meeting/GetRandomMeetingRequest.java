/*
 * Fetches the random meeting for a bearer token set through setToken before execute, and keeps the
 * meeting from the response's data field for getRandomMeet.
 */
package com.vallezo.android.sdk.data.request.cloud.meeting;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.model.meeting.RandomMeet;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class GetRandomMeetingRequest extends BaseCloudRequest {
    private String token;
    private RandomMeet randomMeet;

    public GetRandomMeetingRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        String auth = "Bearer " + token;
        Response<ResponeData<RandomMeet>> response = ServiceFactory.getMeetingService(parent.getCloudConf().getApiBase()).getRandomMeeting(auth).execute();
        // The body is used directly, so a response without one, as Retrofit gives for an
        // unsuccessful status, makes execute throw instead of leaving randomMeet null.
        randomMeet = response.body().data;
    }

    public RandomMeet getRandomMeet() {
        return randomMeet;
    }

    public GetRandomMeetingRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
