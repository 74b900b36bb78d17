package com.vallezo.android.sdk.data.note;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

/**
 * A file attached to a shape (image, audio, attachment, rich text content), as stored with the
 * shape. Type codes follow ResourceModel: 0 image, 1 pdf, 2 audio, 3 rich text.
 */
public class ShapeResource implements Serializable {
    public String uniqueId;
    public String title;
    public long audioDuration;
    public String localPath;
    public String ossUrl;
    public int type;
    public String documentId;
    public String revisionId;
    public String relativePath;
    public String fileExtension;

    /**
     * The file of this resource inside the document's resource dir, found by the file name of
     * localPath; null when there is no such file.
     */
    public static String searchLocalPath(String documentId, String localPath) {
        if (StringUtils.isNullOrEmpty(documentId) || StringUtils.isNullOrEmpty(localPath)) {
            return null;
        }
        String path = ResourcePathUtils.getLocalResourceDataFilePath(documentId, FileUtils.getFileName(localPath));
        return FileUtils.fileExist(path) ? path : null;
    }

    /**
     * The path of a resource given relative to the document's resource dir.
     */
    public static String searchLocalPathByRelativePath(String documentId, String relativePath) {
        return ResourcePathUtils.getResourceDataDirPath(documentId) + relativePath;
    }

    /**
     * True when the resource is of the given type and its file is on disk.
     */
    public static boolean isValidResource(ShapeResource resource, int type) {
        return resource != null && resource.type == type && FileUtils.fileExist(resource.getPath());
    }

    /**
     * Lookup order: relativePath within the document; else localPath if it is empty or exists;
     * else a search for localPath within the document.
     */
    @JSONField(serialize = false)
    public String getPath() {
        if (StringUtils.isNotBlank(relativePath)) {
            return searchLocalPathByRelativePath(documentId, relativePath);
        }
        if (!StringUtils.isNullOrEmpty(localPath) && !FileUtils.fileExist(localPath)) {
            return searchLocalPath(documentId, localPath);
        }
        return localPath;
    }

    @JSONField(serialize = false)
    public boolean isImageResource() {
        return type == 0;
    }

    @JSONField(serialize = false)
    public boolean isAudioResource() {
        return type == 2;
    }

    @JSONField(serialize = false)
    public boolean isLocalExist() {
        return FileUtils.fileExist(getPath());
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public ShapeResource setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShapeResource setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public ShapeResource setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
        return this;
    }

    public String getLocalPath() {
        return localPath;
    }

    public ShapeResource setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public ShapeResource setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
        return this;
    }

    public int getType() {
        return type;
    }

    public ShapeResource setType(int type) {
        this.type = type;
        return this;
    }

    public String getDocumentId() {
        return documentId;
    }

    public ShapeResource setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public ShapeResource setRevisionId(String revisionId) {
        this.revisionId = revisionId;
        return this;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public ShapeResource setRelativePath(String relativePath) {
        this.relativePath = relativePath;
        return this;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public ShapeResource setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
        return this;
    }
}
