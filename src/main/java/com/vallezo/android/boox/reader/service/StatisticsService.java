/*
 * Declares a Retrofit POST to statistics/readInfoList that sends an authorization header and a
 * free-form map body and returns a wrapped list of read statistics entries.
 */
package com.vallezo.android.boox.reader.service;

import com.vallezo.android.boox.reader.data.ReadStatisticsInfo;
import com.vallezo.android.sdk.data.model.ResponeData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface StatisticsService {
    @POST("statistics/readInfoList")
    Call<ResponeData<List<ReadStatisticsInfo>>> getDocReadInfo(@Header("authorization") String authorization,
                                                               @Body Map<String, Object> body);

}
