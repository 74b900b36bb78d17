/*
 * Fetches the third-party sites for web queries; the call takes no parameters.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.WebQueryThirdSiteResultBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OnyxWebQueryThirdSiteService {
    @GET("webQuery/thirdSites")
    Call<WebQueryThirdSiteResultBean> getThirdSite();
}
