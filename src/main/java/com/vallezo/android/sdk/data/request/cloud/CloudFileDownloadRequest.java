/*
 * Holds the settings and outcome of one file download and verifies the downloaded file. Fluent
 * setters configure the URL, target path, expected MD5, retry count, update interval and flags.
 * State, task id and tag are plain fields with getters and setters. execute does no transfer
 * itself: when MD5 checking is on, it compares the file at path with the stored MD5 and throws on
 * a mismatch. The size and MD5 checks both delete the local file when it does not match, and
 * renameTo moves the finished file to its final place.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.exception.ChecksumException;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class CloudFileDownloadRequest extends BaseCloudRequest {

    private int state;
    private String url;
    private String path;
    private String md5;
    private int autoRetryTimes;
    private Object tag;
    private int taskId = 0;
    private boolean checkMD5;
    private boolean forceReDownload;
    private boolean pathAsDirectory = false;
    private boolean md5Valid;
    private int minIntervalUpdateSpeed = 1000;

    public CloudFileDownloadRequest(String url, String path, Object tag) {
        // No cloud manager is attached, so the context is taken from the app-wide one.
        super(null);

        this.path = path;
        this.url = url;
        this.tag = tag;
        setContext(ResManager.getAppContext());
    }

    public void checkFileMD5(String md5FromServer, boolean cancelable) {
        // An empty or null expected MD5 leaves nothing to compare, so the file counts as valid
        // without being read.
        if (StringUtils.isNullOrEmpty(md5FromServer)) {
            setMd5Valid(true);
            return;
        }

        String md5Local = FileUtils.computeFullMD5Safely(path);
        // The comparison ignores case, so an upper-case hex digest from the server matches a
        // lower-case local one.
        setMd5Valid(StringUtils.safelyEqualsIgnoreCase(md5FromServer, md5Local));
        // On a mismatch the file is deleted first, so a following attempt starts with no file at
        // path.
        if (!isMd5Valid()) {
            FileUtils.deleteFile(path);
            String message = new StringBuilder()
                    .append(path).append(" check md5 fail, expect,").append(md5FromServer).append(",actual:")
                    .append(md5Local).toString();
            Debug.w(getClass(), message);
            // With cancelable false, the failure is only logged and recorded in md5Valid, which
            // callers have to read themselves.
            if (cancelable) {
                throw new ChecksumException(message);
            }
        }
    }

    public boolean checkFileSize(long remoteFileSize) {
        final long localFileSize = FileUtils.getFileSize(path);
        // An exact byte match is required. For example, remote 1048576 against local 1048000
        // deletes the file and throws, so the method returns only true.
        if (localFileSize != remoteFileSize) {
            FileUtils.deleteFile(path);
            throw new RuntimeException(path + " check file size fail, expect," + remoteFileSize + ",actual:" + localFileSize);
        }
        return true;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // With checking off, md5Valid keeps whatever value it already had.
        if (checkMD5) {
            checkFileMD5(md5, true);
        }
    }

    public int getAutoRetryTimes() {
        return autoRetryTimes;
    }

    public String getMd5() {
        return md5;
    }

    public int getMinIntervalUpdateSpeed() {
        return minIntervalUpdateSpeed;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public Object getTag() {
        return tag;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheckMD5() {
        return checkMD5;
    }

    public boolean isForceReDownload() {
        return forceReDownload;
    }

    public boolean isMd5Valid() {
        return md5Valid;
    }

    public boolean isPathAsDirectory() {
        return pathAsDirectory;
    }

    public boolean renameTo(final String targetPath) throws FileNotFoundException {
        // File.renameTo reports failure by returning false rather than throwing, so the target is
        // checked next.
        boolean rename = new File(path).renameTo(new File(targetPath));
        // The exception is raised only when the rename fails and nothing exists at targetPath; an
        // already-present target still counts as success.
        if (!rename && !FileUtils.fileExist(targetPath)) {
            throw new FileNotFoundException(targetPath);
        }
        return true;
    }

    public CloudFileDownloadRequest setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    public CloudFileDownloadRequest setCheckMD5(boolean checkMD5) {
        this.checkMD5 = checkMD5;
        return this;
    }

    public CloudFileDownloadRequest setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public CloudFileDownloadRequest setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public void setMd5Valid(boolean md5Valid) {
        this.md5Valid = md5Valid;
    }

    public CloudFileDownloadRequest setMinIntervalUpdateSpeed(int minIntervalUpdateSpeed) {
        this.minIntervalUpdateSpeed = minIntervalUpdateSpeed;
        return this;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public CloudFileDownloadRequest setPathAsDirectory(boolean isPathAsDirectory) {
        this.pathAsDirectory = isPathAsDirectory;
        return this;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
