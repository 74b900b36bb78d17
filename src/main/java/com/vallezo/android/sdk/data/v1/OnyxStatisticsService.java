/*
 * Pushes reading statistics and reads them back as summaries, time distributions, storage status
 * and annotation lists, and it also edits or hides individual records. Most calls authenticate
 * through the authorization header; getStatistics, keyed by a MAC address in the path, is the only
 * call that sends no token. The last four paths begin with a slash, so they resolve from the host
 * root instead of the base URL's path.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.HideStatisticsRecord;
import com.vallezo.android.sdk.data.model.JsonRespone;
import com.vallezo.android.sdk.data.model.JsonResponse;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.StatisticsResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 数据后台
 */

public interface OnyxStatisticsService {
    /**
     * The trailing slash is part of the relative path. The list is serialized by the configured
     * converter into one body, so all records go up in a single request.
     */
    @POST("statistics/")
    Call<JsonRespone> pushStatistics(@Header("authorization") String token, @Body List<OnyxStatisticsModel> list);

    /**
     * The mac value fills a path segment and is URL-encoded; no token is sent.
     */
    @GET("statistics/person/{mac}")
    Call<StatisticsResult> getStatistics(@Path("mac") String mac);

    @GET("statistics/readingInfo")
    Call<JsonResponse> getUserReadingStatistics(@Header("authorization") String token, @Query("recentFinishCount") int recentFinishCount);

    @GET("statistics/readDistribute")
    Call<JsonResponse> getReadDistribute(@Header("authorization") String token);

    /**
     * date and range are passed through as given. If either is null, Retrofit leaves that query
     * parameter out.
     */
    @GET("statistics/readTimeInfo")
    Call<JsonResponse> getReadTimeStatisticsData(@Header("authorization") String token, @Query("date") String date, @Query("range") String range);

    @GET("statistics/user/storage")
    Call<JsonResponse> getCloudStorageStatus(@Header("authorization") String token);

    /**
     * Posts the whole config map as the request body to configUsers, a path outside statistics.
     */
    @POST("configUsers")
    Call<JsonResponse> switchStatistics(@Header("authorization") String token, @Body Map<String, String> config);

    /**
     * pageIndex and pageSize are primitives and so are always sent, while sort and order are
     * dropped from the query when they are null.
     */
    @GET("statistics/annotationList")
    Call<JsonResponse> getMyAnnotationList(@Header("authorization") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                           @Query("sort") String sort, @Query("order") String order);

    /**
     * Either search text may be null, in which case Retrofit leaves that parameter out of the
     * query.
     */
    @GET("statistics/searchNote")
    Call<JsonResponse> searchAnnotation(@Header("authorization") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                        @Query("noteText") String noteText, @Query("quoteText") String quoteText);

    /**
     * Host-root path: it ignores any path segment that the base URL adds.
     */
    @POST("/api/1/statistics/update")
    Call<JsonResponse> updateAnnotation(@Header("authorization") String token, @Body OnyxStatisticsModel model);

    @POST("/api/1/statistics/hideRecord")
    Call<JsonResponse> hideRecord(@Header("authorization") String token, @Body HideStatisticsRecord hideStatisticsRecord);

    /**
     * Takes the same body type as hideRecord; only the path differs.
     */
    @POST("/api/1/statistics/hideRecordByDocId")
    Call<JsonResponse> hideRecordByDocId(@Header("authorization") String token, @Body HideStatisticsRecord hideStatisticsRecord);

    /**
     * Paginates the annotations of one document, chosen by docId here and by md5 in the next
     * method.
     */
    @GET("/api/1/statistics/annotationByDocId")
    Call<JsonResponse> getAnnotationListByDocId(@Header("authorization") String token, @Query("docId") String docId,
                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/api/1/statistics/annotationByMd5")
    Call<JsonResponse> getAnnotationListByMd5(@Header("authorization") String token, @Query("md5") String md5,
                                              @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

}
