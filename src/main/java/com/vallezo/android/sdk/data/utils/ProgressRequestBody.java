/*
 * Streams a file into an OkHttp request body in 2048-byte chunks and reports upload progress and
 * the final outcome to an optional UploadCallbacks. writeTo posts one ProgressUpdater per chunk
 * and one CompletionNotifier at the end to a Handler on the main looper, so every callback runs on
 * the main thread.
 */
package com.vallezo.android.sdk.data.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File file;
    private UploadCallbacks callbacks;
    private String mediaType;
    private static final int BUFFER_SIZE = 2048;

    public static UploadCallbacks getCallbacks(ProgressRequestBody body) {
        return body.callbacks;
    }

    public interface UploadCallbacks {
        void onProgressUpdate(int progress);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File file, final String mediaType, final UploadCallbacks callbacks) {
        this.file = file;
        this.callbacks = callbacks;
        this.mediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse returns null when the string is not a valid media type.
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream ins = new FileInputStream(file);
        long uploadLength = 0;
        int read;
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // Each update is posted before its chunk is counted, so it reports the bytes sent
            // before that chunk: a 5000-byte file yields 0, 40 and 81 percent, and 100 is never
            // posted.
            while ((read = ins.read(buffer)) != -1) {
                if (callbacks != null) handler.post(new ProgressUpdater(uploadLength, fileLength));
                uploadLength += read;
                bufferedSink.write(buffer, 0, read);
            }
        } finally {
            if (callbacks != null) {
                // Success needs a nonzero count that reached the length taken before reading, so
                // an empty file, or a read or write that throws partway, reports onError.
                if (uploadLength != 0 && uploadLength >= fileLength) {
                    handler.post(new CompletionNotifier(true));
                } else {
                    handler.post(new CompletionNotifier(false));
                }
            }
            ins.close();
        }
    }

    public class ProgressUpdater implements Runnable {
        private long bytesWritten;
        private long totalBytes;

        public ProgressUpdater(long bytesWritten, long totalBytes) {
            this.bytesWritten = bytesWritten;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            // Multiplying before dividing keeps precision in long arithmetic before the result is
            // narrowed to int.
            getCallbacks(ProgressRequestBody.this).onProgressUpdate((int) (100 * bytesWritten / totalBytes));
        }
    }

    public class CompletionNotifier implements Runnable {
        private boolean success;

        public CompletionNotifier(boolean success) {
            this.success = success;
        }

        @Override
        public void run() {
            if (success) {
                getCallbacks(ProgressRequestBody.this).onFinish();
            } else {
                getCallbacks(ProgressRequestBody.this).onError();
            }
        }
    }
}
