/*
 * Downloads a file from a URL through the account service, optionally asking for a byte range. The
 * streaming ResponseBody is returned to the caller, which then owns it and must close it. A failed
 * status closes the error body and throws a plain Exception naming the status code. A success
 * records whether the server sent a partial reply, which isPartial reports afterwards.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class DownLoadRequest extends RxBaseRequest<ResponseBody> {
    private String downloadUrl;
    /**
     * Passed to downloadFile as is. It may stay null when setRange is never called.
     */
    private String range;
    /**
     * Only meaningful after execute has succeeded. Before that, and after a failure, it is false.
     */
    private boolean partial;

    public DownLoadRequest() {
    }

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
        // Range goes first and URL second. The Retrofit call blocks until headers arrive.
        Response<ResponseBody> response = CloudBooxServiceFactory.getAccountService()
                .downloadFile(range, downloadUrl).execute();
        if (!response.isSuccessful()) {
            ResponseBody errorBody = response.errorBody();
            // OkHttp response bodies hold a connection until closed, so the error body is closed
            // before throwing instead of being left open.
            if (errorBody != null) {
                errorBody.close();
            }
            throw new Exception("Download failed with HTTP status " + response.code());
        }
        // 206 Partial Content: the server honoured the range; a 200 carries the whole file.
        partial = response.code() == 206;
        // Returned unread, so the caller must consume and close it to release the connection.
        return response.body();
    }

    /**
     * A true result means the body holds only the requested range, so a caller resuming a download
     * should append it rather than overwrite.
     */
    public boolean isPartial() {
        return partial;
    }
}
