/*
 * Fetches and deletes a random meeting group. Both are GET requests whose only input is the token
 * in the authorization header; no group id is passed.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.JsonRespone;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.model.meeting.RandomMeet;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface OnyxMeetingService {

    @GET("im/getRundomGroup")
    Call<ResponeData<RandomMeet>> getRandomMeeting(@Header("authorization") String token);

    @GET("im/deleteRundomGroup")
    Call<JsonRespone> deleteRandomMeeting(@Header("authorization") String token);
}
