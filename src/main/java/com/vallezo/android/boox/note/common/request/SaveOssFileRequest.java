/*
 * Saves a downloaded OSS object to filePath through a temporary file in the same directory. The
 * content is streamed into the temp file, checked against the object's Content-MD5 when that is
 * given, then renamed over the target. On an MD5 mismatch or a failed rename, the temp file is
 * removed and an exception is thrown.
 */
package com.vallezo.android.boox.note.common.request;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import java.io.File;
import java.io.InputStream;

public class SaveOssFileRequest extends RxBaseRequest<SaveOssFileRequest> {

    private final String filePath;
    final private GetObjectResult ossResult;

    public SaveOssFileRequest(String filePath, GetObjectResult ossResult) {
        this.filePath = filePath;
        this.ossResult = ossResult;
    }

    private String buildTempFilePath(String filePath) {
        // A random UUID name in the target's parent directory keeps the final rename within one
        // directory.
        return FileUtils.combinePath(FileUtils.getParent(filePath), UUIDUtils.randomUUID());
    }

    @Override
    public SaveOssFileRequest execute() throws Exception {
        final byte[] buffer = new byte[2048];
        final String tempSaveFilePath = buildTempFilePath(filePath);
        // The target is deleted before the download starts. It is therefore already gone if the
        // temp file cannot be created and the method returns early without throwing.
        FileUtils.deleteFile(filePath);
        FileUtils.deleteFile(tempSaveFilePath);

        FileUtils.ensureFileExists(tempSaveFilePath);
        if (!FileUtils.fileExist(tempSaveFilePath)) {
            Debug.e(this.getClass(), "can not create tempSaveFilePath: " + tempSaveFilePath + " for " + filePath);
            return this;
        }
        try (final InputStream objectContent = ossResult.getObjectContent()) {
            int byteCount;
            // Each read of up to 2048 bytes is appended. Only byteCount bytes are written, so a
            // short final read does not add stale buffer bytes.
            while ((byteCount = objectContent.read(buffer)) != -1) {
                FileUtils.appendContentToFile(tempSaveFilePath, buffer, byteCount);
            }
        }
        FileUtils.closeQuietly(ossResult.getObjectContent());

        final String expectMD5 = ossResult.getMetadata().getContentMD5();
        // A blank or missing expected MD5 skips the check entirely, and the file is kept.
        if (StringUtils.isNotBlank(expectMD5) && !StringUtils.safelyEquals(BinaryUtil.calculateBase64Md5(tempSaveFilePath), expectMD5)) {
            FileUtils.deleteFile(tempSaveFilePath);
            throw new Exception("pull data file md5 error:" + filePath);
        } else {
            try {
                // renameTo reports failure by returning false rather than throwing, so that case
                // is turned into an exception.
                if (!new File(tempSaveFilePath).renameTo(new File(filePath))) {
                    throw new Exception("pull data file rename to error:" + filePath);
                }
            } catch (Exception e) {
                FileUtils.deleteFile(tempSaveFilePath);
                throw e;

            }
        }
        return this;
    }
}
