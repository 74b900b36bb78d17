/*
 * Uploads a file to OSS under a key built by NoteSyncOssUtils from a random UUID, the sync user id
 * and the file's extension, and returns what ossManager.syncPutObject returns. The source is a
 * readable local path if one was set. Otherwise it is a Uri whose bytes are first copied into the
 * app cache directory. After execute, getFilePath gives the file actually uploaded.
 */
package com.vallezo.android.boox.common.request;

import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.oss.data.PutObjectBean;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.note.utils.NoteSyncOssUtils;
import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.base.utils.UriUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class UploadFileToOSSRequest extends BaseCloudRequest<String> {

    private String filePath;
    private Uri uri;
    private final OssManager ossManager;

    public UploadFileToOSSRequest(OssManager ossManager) {
        this.ossManager = ossManager;
    }

    /**
     * A non-blank path takes precedence over the Uri, and only its name part is used.
     */
    private String resolveFileName() {
        if (StringUtils.isNotBlank(filePath)) {
            return FileUtils.getFileName(filePath);
        }
        return getNameFromUri(uri);
    }

    /**
     * Tries three sources in order: the resolver's display name, then the name of the Uri's
     * resolved absolute path, then the fixed fallback "temp.file". Names that reduce to "." or
     * ".." are dropped, since they would point at the cache directory itself or its parent.
     */
    private String getNameFromUri(Uri uri) {
        String fileName = FileUtils.getDisplayNameFromUri(getAppContext(), uri);
        if (fileName != null) {
            fileName = new File(fileName).getName();
            if (".".equals(fileName) || "..".equals(fileName)) {
                fileName = null;
            }
        }
        if (StringUtils.isNullOrEmpty(fileName)) {
            try {
                fileName = FileUtils.getFileName(StringUtils.safelyGetStr(UriUtils.getFileAbsolutePath(getAppContext(), uri)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNullOrEmpty(fileName)) {
            Debug.w(getClass(), "get fileName from uri failed:" + uri);
            fileName = "temp.file";
        }
        return fileName;
    }

    private void copyUriToCache() throws Exception {
        // A readable local path skips the copy entirely, even if a Uri was also set.
        if (FileUtils.fileCanRead(filePath)) {
            return;
        }
        if (uri == null || uri == Uri.EMPTY) {
            throw new Exception("detect upload uri empty");
        }
        // Replaces filePath with the cache copy's path. Two Uris with the same resolved name
        // therefore write to the same cache file.
        filePath = getAppContext().getCacheDir() + File.separator + resolveFileName();
        int copySize = 0;
        try (InputStream in = getAppContext().getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(filePath)) {
            copySize = IOUtils.copy(in, out);
        } catch (Exception e) {
            Log.w(getClass().getSimpleName(), "uri:" + uri, e);
            throw e;
        }
        // Zero bytes copied is treated as an error. IOUtils.copy returns -1 for streams larger
        // than Integer.MAX_VALUE bytes, so such a stream also fails here.
        if (copySize <= 0) {
            throw new IOException("can't generate upload file:" + uri);
        }
    }

    private String uploadToOss(String filePath) throws Exception {
        Debug.d(getClass(), "filePath:" + filePath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
        // A new UUID is drawn on every call, so uploading the same file twice creates two separate
        // objects.
        String uniqueKey = NoteSyncOssUtils.getPushOssFileKey(UUIDUtils.randomUUID(), NoteBundle.getInstance().getSyncUserId(), FileUtils.getFileExtension(filePath));
        PutObjectBean putObjectBean = new PutObjectBean()
                .setUploadFilePath(filePath)
                .setOssFileObjectKey(uniqueKey)
                .setMetadata(metadata);
        return ossManager.syncPutObject(putObjectBean);
    }

    public String getFilePath() {
        return filePath;
    }

    public UploadFileToOSSRequest setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public UploadFileToOSSRequest setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public String execute() throws Exception {
        copyUriToCache();
        return uploadToOss(filePath);
    }

}
