/*
 * Retrofit contract for fonts: getFontList parses the JSON font list under FONT_API into
 * name/value pairs, and downloadFile streams the body from any full URL without buffering it
 * whole.
 */
package com.vallezo.android.boox.note.service;

import com.vallezo.android.boox.note.common.NameValue;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OnyxFontService {

    String FONT_HOST = "http://fonts-cdn.example/";
    String FONT_API = "web-fonts";

    @GET(FONT_API + "/fonts.json")
    Observable<List<NameValue>> getFontList();

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
