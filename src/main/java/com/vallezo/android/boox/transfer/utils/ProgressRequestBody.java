/*
 * OkHttp request body that streams a source supplied by a subclass into the request and reports
 * percentage progress and a final success flag to an optional callback. Subclasses provide the
 * source and its length, and contentLength reuses that length both for the header and for the
 * progress math.
 */
package com.vallezo.android.boox.transfer.utils;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Source;

/**
 * a helper class for send files
 */
public abstract class ProgressRequestBody extends RequestBody {
    public interface UploadCallback {
        void onProgressUpdate(int percentage);
        void onDone(boolean isSuccess);
    }

    private final String mediaType;
    /**
     * Bytes read per loop pass, which sets how often progress is reported.
     */
    private static final long CHUNK_SIZE = 10240;

    public ProgressRequestBody(String mediaType, final UploadCallback callback) {
        this.mediaType = mediaType;
        this.callback = callback;
    }

    @Override
    public long contentLength() throws IOException {
        return getContentLength();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        long total = contentLength();
        final UploadCallback callback = this.callback;
        long uploaded = 0;
        Source source = null;
        try {
            source = getSource();
            long read;
            // Each chunk is flushed before reporting, so the percentage reflects bytes handed to
            // the sink; for example 25600 of 102400 bytes gives 25.
            while ((read = source.read(bufferedSink.buffer(), CHUNK_SIZE)) != -1) {
                uploaded += read;
                bufferedSink.flush();
                if (callback != null) {
                    callback.onProgressUpdate((int) (100 * uploaded / total));
                }
            }
        } finally {
            // Runs on success and on exceptions alike. Success means some bytes were sent and the
            // declared length was reached, and the source is closed after the callback.
            if (callback != null) {
                callback.onDone(uploaded != 0 && uploaded >= total);
            }
            FileUtils.closeQuietly(source);
        }
    }

    public abstract Source getSource() throws IOException;

    public abstract long getContentLength();

    private final UploadCallback callback;
}
