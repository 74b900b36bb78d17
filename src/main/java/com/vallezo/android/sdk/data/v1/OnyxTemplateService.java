/*
 * Fetches note templates from one path through three overloads that differ only in the query
 * parameters they send.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.NoteTemplateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnyxTemplateService {

    String GET_ONYX_TEMPLATE_API  = "api/1/writeTemplates";

    /**
     * The int parameters are always sent, so 0 goes out as 0, while sortBy and title are dropped
     * from the query when they are null.
     */
    @GET(GET_ONYX_TEMPLATE_API)
    Call<NoteTemplateResponse> getNoteTemplates(@Query("limit") int limit,
                                                @Query("offset") int offset,
                                                @Query("sortBy") String sortBy,
                                                @Query("title") String title,
                                                @Query("dpiW") int dpiW,
                                                @Query("dpiH") int dpiH);

    /**
     * Sends no query parameters, leaving paging and filtering to the server's defaults.
     */
    @GET(GET_ONYX_TEMPLATE_API)
    Call<NoteTemplateResponse> getNoteTemplates();

    @GET(GET_ONYX_TEMPLATE_API)
    Call<NoteTemplateResponse> getNoteTemplates(@Query("model") String model, @Query("lang") String lang);
}
