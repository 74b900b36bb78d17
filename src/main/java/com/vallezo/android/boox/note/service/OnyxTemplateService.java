/*
 * Retrofit contract for note templates: getNoteTemplates fetches the whole template list,
 * getNoteTemplate fetches one template with its id put into the path, and downloadFile streams a
 * template file from a full URL without buffering it whole.
 */
package com.vallezo.android.boox.note.service;

import com.vallezo.android.sdk.data.model.NoteTemplateResponse;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.model.cloudnote.CloudTemplate;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OnyxTemplateService {

    @GET("api/1/writeTemplates")
    Observable<NoteTemplateResponse> getNoteTemplates();

    @GET("api/1/writeTemplates/{id}")
    Observable<ResponeData<CloudTemplate>> getNoteTemplate(@Path("id") String id);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
