/*
 * Downloads a file through the account service, optionally limited by a range value, and returns
 * the raw response body. Set the URL and range with the chained setters before execute.
 * Afterwards, isPartial tells whether the server sent only the requested part.
 */
package com.vallezo.android.boox.account.common.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class DownLoadRequest extends RxBaseRequest<ResponseBody> {
    private String downloadUrl;
    private String range;
    private boolean partial;

    public DownLoadRequest setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public DownLoadRequest setRange(String range) {
        this.range = range;
        return this;
    }

    @Override
    public ResponseBody execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // The range goes first, then the URL, matching the downloadFile signature.
        Response<?> response = RetrofitUtils.execute(CloudBooxServiceFactory.getAccountService()
                .downloadFile(range, downloadUrl));
        // 206 Partial Content: the server honoured the range; a 200 carries the whole file.
        partial = response.code() == 206;
        // The body is returned unread, so the caller must consume and close it. Retrofit leaves
        // body() null on a non-2xx reply, so null can come back here.
        return (ResponseBody) response.body();
    }

    /**
     * False until execute has run, and false for a 200 reply carrying the whole file.
     */
    public boolean isPartial() {
        return partial;
    }
}
