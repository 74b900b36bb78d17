/*
 * Builds a feedback package from the files in the logs directory plus a fresh logcat dump. The
 * files are zipped into the cache directory under a timestamped name. When an encryption key was
 * set, the zip's contents are replaced with an encrypted copy. The first collected file's text,
 * cut to MAX_CONTENT_LENGTH characters, is kept for getFirstFileContent, which is filled only
 * during execute. The source log files are deleted only after the package file is confirmed to
 * exist.
 */
package com.vallezo.android.boox.common.request;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.common.utils.FeedbackEncryptor;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.utils.DefaultLogEntry;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import org.apache.commons.lang3.ArrayUtils;

public class CompressLogFilesRequest extends BaseCloudRequest<File> {
    private static final int MAX_CONTENT_LENGTH = 1000;

    private String firstFileContent;
    private String encryptionKey;

    private File packageLogs() throws Exception {
        final File[] fileList = collectLogFiles();
        // Returns null rather than an empty zip when no file was collected.
        if (fileList == null || fileList.length <= 0) {
            return null;
        }

        firstFileContent = StringUtils.subString(FileUtils.readContentOfFile(fileList[0]), MAX_CONTENT_LENGTH);
        String zipFileName = "feedback_" + DefaultLogEntry.DATE_FORMAT_YYYY_MM_DD_HHMMSS.format(new Date()) + ".zip";
        final File zipPackage = new File(getAppContext().getCacheDir(), zipFileName);
        ZipUtils.compress(fileList, zipPackage);
        File encryptionFile = encryptZipFile(zipPackage);
        // A failed copy in encryptZipFile yields null and fails this check. The exception is
        // thrown before the deletion loop, so the log files survive a failed package.
        if (!FileUtils.fileExist(encryptionFile)) {
            throw new FileNotFoundException();
        }
        for (File file : fileList) {
            org.apache.commons.io.FileUtils.deleteQuietly(file);
        }
        return encryptionFile;
    }

    /**
     * Encrypts into a temporary sibling file, then copies it over the zip so the caller keeps one
     * path. The finally block removes the temporary file on both success and error. Without a key,
     * or with a null zip, the input is returned unchanged.
     */
    @Nullable
    private File encryptZipFile(File zipFile) throws Exception {
        if (zipFile == null || StringUtils.isNullOrEmpty(encryptionKey)) {
            return zipFile;
        }

        File tempEncryptionFile = null;
        try {
            tempEncryptionFile = new File(getAppContext().getCacheDir(), zipFile.getName() + ".encryption");
            FeedbackEncryptor.encryptFile(zipFile, tempEncryptionFile, encryptionKey);
            return FileUtils.copyFile(tempEncryptionFile, zipFile) ? zipFile : null;
        } finally {
            if (tempEncryptionFile != null) {
                FileUtils.deleteFile(tempEncryptionFile);
            }
        }
    }

    private File[] collectLogFiles() {
        File dir = new File(DirUtils.getLogsDirPath());
        File[] fileList = dir.listFiles();
        try {
            // logcat dumps the system and main buffers once (-d) with tag and time formats. If
            // this step throws, the trace is printed and the directory listing alone is returned.
            String cmd = "/system/bin/logcat -b system -b main -d -v tag -v time ";
            File logcatFile = new File(DirUtils.getLogsDirPath(), DefaultLogEntry.DATE_FORMAT_YYYY_MM_DD_HHMMSS.format(new Date()) + ".txt");
            fileList = ArrayUtils.add(fileList, DefaultLogEntry.generateExceptionFile(getAppContext(), new String[]{cmd}, logcatFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    public String getFirstFileContent() {
        return firstFileContent;
    }

    public CompressLogFilesRequest setEncryptionKey(String key) {
        encryptionKey = key;
        return this;
    }

    @Override
    public File execute() throws Exception {
        return packageLogs();
    }
}
