/*
 * Hands browser-style downloads to the system DownloadManager, which saves them in a subfolder of
 * the public Downloads folder. The file name is guessed from the URL, the content disposition and
 * the MIME type, URL-decoded, and stripped of any directory part. It is then shortened by byte
 * length so it stays under a fixed limit while keeping its extension. The class also builds paths
 * for feedback files, both in public Downloads and in the app's own feedback folder.
 */
package com.vallezo.android.boox.common.utils;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.net.URLDecoder;

import kotlin.text.Charsets;

import org.apache.commons.io.FilenameUtils;

public class DownloadUtils {

    /**
     * Byte limit for a file name. A name at or above it is cut to this limit minus its extension
     * and a 10-byte margin.
     */
    public static final int MAX_FILE_NAME_BYTE_COUNT = 240;

    /**
     * 安全的截取字符串
     */
    private static String truncateBytes(byte[] bytes, int byteCount) {
        // 这里以utf-8为例，其他编码方式，自行修改
        int nonAsciiCount = 0;// 记录负值字节的个数
        for (int i = 0; i < byteCount; i++) {
            if (bytes[i] < 0) {// 中文中小于0
                nonAsciiCount++;
            }
        }
        // Assumes each non-ASCII character takes three bytes, so a count not divisible by 3 means
        // the cut split a character and the leftover bytes are dropped. For example, 4 ASCII and 4
        // non-ASCII bytes in the first 8 give 4 % 3 = 1, and 7 bytes are kept.
        byteCount -= nonAsciiCount % 3; // 截断中文字符
        return new String(bytes, 0, byteCount);
    }

    public static void downloadFileByService(String downloadUrl, String userAgentInfo, String contentDisposition, String dirName, String mimetype) {
        String guessFileName = guessFileName(downloadUrl, contentDisposition, mimetype);
        final String NOTIFY_DESCRIPTION = ResManager.getString(R.string.text_downloading);
        // The WebView's cookies for this URL are sent with the request when there are any.
        String cookies = CookieManager.getInstance().getCookie(downloadUrl);
        // A null or empty folder name falls back to the app's own folder-name string.
        if (StringUtils.isNullOrEmpty(dirName)) {
            dirName = ResManager.getString(R.string.boox);
        }
        // Only the saved file name is shortened; the notification title below keeps the full
        // guessed name.
        String downloadPath = dirName + File.separator + getLegalFileName(guessFileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setMimeType(mimetype)
                .setDescription(NOTIFY_DESCRIPTION + "...")
                .setTitle(guessFileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadPath);
        if (StringUtils.isNotBlank(cookies)) {
            request.addRequestHeader("cookie", cookies);
        }
        if (StringUtils.isNotBlank(userAgentInfo)) {
            request.addRequestHeader("User-Agent", userAgentInfo);
        }
        request.allowScanningByMediaScanner();
        DownloadManager downloadManager = (DownloadManager) ResManager.getAppContext()
                .getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        // The toast shows the path relative to shared storage: Downloads/<dir>/<name>.
        ToastUtils.show(NOTIFY_DESCRIPTION + ":\r\n" + Environment.DIRECTORY_DOWNLOADS + File.separator + downloadPath);
    }

    public static String getFeedbackDownloadPath(String relativeFileName) {
        return EnvironmentUtil.getExternalStorageDownloadDirectory().getAbsolutePath() + File.separator +
                ResManager.getString(R.string.download_feedback_dir) + File.separator + relativeFileName;
    }

    public static String getFeedbackFilePath(final String documentId) {
        return DirUtils.getFeedbackDirPath() + File.separator + documentId;
    }

    public static String getLegalFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        byte[] bytes = fileName.getBytes();

        // For example, a 300-byte name ending in pdf keeps its first 240 - 3 - 10 = 227 bytes, and
        // the extension is then joined back with FileUtils.combine.
        if (bytes.length >= MAX_FILE_NAME_BYTE_COUNT) {
            String extension = StringUtils.safelyGetStr(FilenameUtils.getExtension(fileName));
            final int extensionByteSize = extension.getBytes().length;
            final int fillSize = 10;
            String truncatedString = truncateBytes(bytes, MAX_FILE_NAME_BYTE_COUNT - extensionByteSize - fillSize);
            return FileUtils.combine(truncatedString, extension);
        }

        return fileName;
    }

    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        try {
            // Decoding turns percent escapes into characters, and getName then keeps only the part
            // after the last separator, so an escaped slash cannot add folders. If decoding
            // throws, the undecoded guess is returned.
            fileName = URLDecoder.decode(fileName, Charsets.UTF_8.name());
            fileName = FilenameUtils.getName(fileName);
        } catch (Exception ignore){
            ignore.printStackTrace();
        }
        return fileName;
    }
}
