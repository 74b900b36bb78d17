/*
 * Downloads a file with resume support and reports progress as a stream of ProgressInfo. The
 * request runs on the cloud scheduler and asks for the bytes after whatever is already in a temp
 * file derived from url and destPath. Writing then moves to the work scheduler, appending to that
 * temp file and emitting throttled progress. Once the received byte count reaches the response
 * length, the temp file is renamed to destPath and a final full-progress item is emitted.
 * downloadedBytes and totalBytes are shared between the writing loop and the finishing step.
 */
package com.vallezo.android.boox.account.about.action;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.about.DownloadNotificationClient;
import com.vallezo.android.boox.account.common.request.DownLoadRequest;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

public class DownLoadAction extends BaseCloudAction<BaseCallback.ProgressInfo> {
    private static final int MAX_RETRIES = 4;

    private final String destPath;
    private final String url;

    /**
     * Both count only the current response, not bytes kept from an earlier attempt.
     */
    private long downloadedBytes;
    private long totalBytes;

    public DownLoadAction(final String url, final String dest) {
        setUseWakelock(false);
        this.url = url;
        this.destPath = dest;
    }

    private BaseCallback.ProgressInfo buildProgressInfo(long total, long downloaded, double progress) {
        final BaseCallback.ProgressInfo info = new BaseCallback.ProgressInfo();
        info.soFarBytes = downloaded;
        info.totalBytes = total;
        info.progress = progress;
        return info;
    }

    private Observable<BaseCallback.ProgressInfo> streamBody(ResponseBody body) {
        return Observable.create(emitter -> this.downloadAndFinalize(body, emitter));
    }

    private ResponseBody requestBody(DownLoadRequest request) throws Exception {
        // Resume from the bytes already written to the temp file
        File file = CommonUtils.getTempFile(url, destPath);
        long len = file.length();
        // With 1000 bytes already on disk the header becomes bytes=1000-; an empty or absent temp
        // file gives bytes=0-, which asks for the whole file.
        ResponseBody body = request.setRange(buildBytesRange(len))
                .setDownloadUrl(url)
                .execute();
        // A server that ignores the range sends the whole file, so the temp file starts over
        if (!request.isPartial()) {
            file.delete();
        }
        return body;
    }

    private String buildBytesRange(long len) {
        return "bytes=" + len + "-";
    }

    private void writeBody(ResponseBody body, ObservableEmitter<BaseCallback.ProgressInfo> emitter) throws Exception {
        downloadAndFinalize(body, emitter);
    }

    private void downloadAndFinalize(ResponseBody body, ObservableEmitter<BaseCallback.ProgressInfo> emitter) {
        File tempFile = CommonUtils.getTempFile(url, destPath);
        try {
            writeFileToDisk(body, tempFile.getAbsolutePath(), emitter);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        } finally {
            logDownloadInfo();
            // Checked in finally so that a stream ending in an error can still finish if every
            // expected byte arrived; a zero length or zero bytes read never counts as done.
            boolean downloaded2Finish = totalBytes != 0 && downloadedBytes != 0 && downloadedBytes >= totalBytes;
            if (downloaded2Finish) {
                tempFile.renameTo(new File(destPath));
                // Emitted as 1 of 1 so that observers see full progress whatever the real size is.
                emitter.onNext(buildProgressInfo(1, 1, DownloadNotificationClient.PROGRESS_MAX));
            }
        }
    }

    private void logDownloadInfo() {
        Debug.d(getClass(), "totalByte=" + totalBytes + ",downloadByte=" + downloadedBytes);
    }

    @SuppressLint("DefaultLocale")
    private void writeFileToDisk(ResponseBody body, String path, ObservableEmitter<BaseCallback.ProgressInfo> emitter) throws Exception {
        downloadedBytes = 0;
        // For a partial response this is the length of the remaining range, which matches
        // downloadedBytes restarting at zero.
        totalBytes = body.contentLength();
        File targetFile = new File(path);
        FileUtils.mkdirs(targetFile.getParentFile().getAbsolutePath());
        byte[] fileReader = new byte[4096];
        // In rwd mode each chunk's content is written to storage synchronously, and seeking to the
        // current length appends after any resumed bytes.
        RandomAccessFile randomAccessFile = new RandomAccessFile(targetFile, "rwd");
        randomAccessFile.seek(targetFile.length());
        double lastPercent = 0.;
        while (true) {
            int read = body.byteStream().read(fileReader);

            if (read == -1) {
                break;
            }
            randomAccessFile.write(fileReader, 0, read);

            downloadedBytes += read;
            float progress = (downloadedBytes * 1f) * DownloadNotificationClient.PROGRESS_MAX;
            double percent = progress / totalBytes;
            // Progress is emitted only when it has advanced by at least 4 units since the last
            // emission or the response is fully read, and never when the length is unknown or
            // zero.
            boolean checkCondition = totalBytes > 0 && (percent - lastPercent >= 4 || downloadedBytes >= totalBytes);
            if (checkCondition) {
                lastPercent = percent;
                Debug.d(getClass(), "writeFileToDisk progress " + lastPercent);
                // Capped one below PROGRESS_MAX so that only the finishing step reports full
                // progress.
                percent = Math.min(DownloadNotificationClient.PROGRESS_MAX - 1, percent);
                emitter.onNext(buildProgressInfo(totalBytes, downloadedBytes, percent));
            }


        }
        randomAccessFile.close();
    }

    @Override
    public Observable<BaseCallback.ProgressInfo> create() {
        return Observable.just(new DownLoadRequest())
                .observeOn(getCloudScheduler())
                .map(request -> requestBody(request))
                .observeOn(getWorkScheduler())
                .flatMap(body -> streamBody(body));
    }
}
