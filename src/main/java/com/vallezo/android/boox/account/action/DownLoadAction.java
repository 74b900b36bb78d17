/*
 * Downloads a file with resume support. requestDownload asks for the bytes after those already in
 * the temp file that CommonUtils derives from the url and target path. The body is then appended
 * to that temp file on the work scheduler, and the action is emitted each time progress rises by
 * progressStep. When progress reaches PROGRESS_MAX the temp file is renamed to the target path,
 * downloadSuccess is set and the action is emitted a last time. setDownloadUrl and setFilePath
 * must be called before create.
 */
package com.vallezo.android.boox.account.action;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.DownloadNotificationClient;
import com.vallezo.android.boox.account.request.DownLoadRequest;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

public class DownLoadAction extends BaseCloudAction<DownLoadAction> {
    private int progress = 0;
    /**
     * Minimum rise in progress between two emissions, so subscribers are not woken for every
     * 4096-byte chunk.
     */
    private static final int progressStep = 4;
    private int lastReportedProgress = 0;
    private File downloadedFile;
    private ResponseBody responseBody;
    private String filePath;
    private String downloadUrl;
    private boolean downloadSuccess = false;

    public DownLoadAction() {
        setUseWakelock(false);
    }

    /**
     * For a temp file of 1024 bytes this gives "bytes=1024-", which asks for everything from
     * offset 1024 to the end.
     */
    private String rangeHeader(long range){
        return "bytes=" + range + "-";
    }

    private ResponseBody requestDownload(final DownLoadRequest req) throws Exception {
        ResponseBody body = req.setRange(rangeHeader(CommonUtils.getTempFile(downloadUrl, filePath).length()))
                .setDownloadUrl(downloadUrl).execute();
        // A server that ignores the range sends the whole file, so the temp file starts over
        if (!req.isPartial()) {
            CommonUtils.getTempFile(downloadUrl, filePath).delete();
        }
        return body;
    }

    /**
     * Wraps the blocking write in Observable.create so a single response can emit progress more
     * than once.
     */
    private ObservableSource downloadBody(final ResponseBody responseBody) throws Exception {
        return Observable.create((ObservableOnSubscribe<DownLoadAction>) downloadEmitter -> downloadAndFinalize(setResponseBody(responseBody),downloadEmitter));
    }

    private void downloadAndFinalize(DownLoadAction downLoad, ObservableEmitter<DownLoadAction> emitter) {
        ResponseBody body = downLoad.responseBody;
        File file = CommonUtils.getTempFile(downloadUrl, filePath);
        try {
            writeBodyToFile(body, file.getAbsolutePath(), emitter);
            Logger.d(DownLoadAction.class, "download success");
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
            Logger.d(DownLoadAction.class, "download exception");
        } finally {
            // Success is judged by progress rather than by the absence of an exception; a download
            // that stops short leaves the temp file in place for the next range request.
            if (progress >= DownloadNotificationClient.PROGRESS_MAX) {
                file.renameTo(new File(filePath));
                downloadSuccess = true;
                emitter.onNext(DownLoadAction.this);
            }
            Logger.d(DownLoadAction.class, "finally");
        }
    }

    @SuppressLint("DefaultLocale")
    private void writeBodyToFile(ResponseBody body, String filePath, ObservableEmitter<DownLoadAction> emitter) throws Exception {
        long fileSize = body.contentLength();
        long downloadSize = 0;
        byte data[] = new byte[4096];
        int count;
        File disk = new File(filePath);
        File parentFile = disk.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Opened in "rwd" mode and positioned at the current end of the file, so new bytes go
        // after a partial earlier download, or at 0 when requestDownload deleted the temp file.
        RandomAccessFile raf = new RandomAccessFile(disk, "rwd");
        raf.seek(disk.length());
        while ((count = body.byteStream().read(data)) != -1) {
            raf.write(data, 0, count);
            downloadSize += count;
            // Progress is measured against this response's content length, not the whole file, so
            // a resumed download still ends at PROGRESS_MAX; for example, 2048 of 8192 bytes gives
            // a quarter of PROGRESS_MAX.
            progress = (int) (DownloadNotificationClient.PROGRESS_MAX * downloadSize / fileSize);
            // Reports only when progress has grown by at least progressStep since the last report,
            // for example from 3 to 7 but not from 3 to 6.
            if (progress - lastReportedProgress >= progressStep) {
                Logger.d(DownLoadAction.class, "writeFileToDisk progress " + progress);
                emitter.onNext(DownLoadAction.this);
                lastReportedProgress = progress;
            }
        }
        raf.close();
        downloadedFile =  disk;
    }

    public DownLoadAction setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public DownLoadAction setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public DownLoadAction setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    @Override
    public Observable create() {
        return  Observable.just(new DownLoadRequest())
                .observeOn(getCloudScheduler())
                .map(this::requestDownload)
                .observeOn(getWorkScheduler())
                .flatMap(this::downloadBody)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public File getDownloadedFile() {
        return downloadedFile;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public ResponseBody getResponseBody() {
        return responseBody;
    }
}
