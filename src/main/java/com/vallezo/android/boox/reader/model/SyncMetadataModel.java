/*
 * Holds a flat, publicly writable copy of a document's library record for syncing, and converts it
 * to and from the SDK Metadata entity. fromMetadata copies each mapped field out of a Metadata,
 * turning its Date values into the longs kept here, and first fills the source's hash tag if it is
 * blank. toMetadata copies the same set of fields back, wrapping the longs in new Date objects.
 * The UUID lives in the inherited uniqueId field. The remaining methods derive a display name, a
 * debug line, status checks and a percent string from the copied fields.
 */
package com.vallezo.android.boox.reader.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Date;

public class SyncMetadataModel extends BaseSyncModel {
    /**
     * Neither conversion reads or writes this field, so every model built by fromMetadata keeps
     * the value 4.
     */
    public int modeType = 4;
    public String idString = null;
    public String name = null;
    public String title = null;
    public String authors = null;
    public String publisher = null;
    public String language = null;
    public String ISBN = null;
    public String description = null;
    public String location = null;

    public String nativeAbsolutePath = null;
    public long size = 0;

    public String encoding = null;
    public String progress =  null;
    public long favorite =  0;
    public int rating = 0;
    public String tags = null;
    public String series = null;
    public String extraAttributes = null;
    public String type = null;

    /**
     * These time values are longs: fromMetadata fills them through DateTimeUtil.getDateTime and
     * toMetadata wraps them in new Date, so a value of 0 comes back as a Date at the epoch.
     */
    public long lastAccess;
    public long lastModified;

    public String  cloudId;
    public String  uniqueCloudId;

    public String parentId;

    public int readingStatus = 0;

    public int encryptionType = 0;
    public String hashTag;
    public String storageId;
    public String coverUrl;

    public int fetchSource;
    public int ordinal;  //for sort

    public String downloadInfo;

    public int drmType = 0;
    public String digest;
    public long fileOriginSize;

    /**
     * The default of 0 is also the value that isFileDisabledSync and isUserDataDisabledSync treat
     * as disabled, so a new model reports both syncs as off until these fields are set.
     */
    public int fileSyncStatus = 0;
    public int userDataSyncStatus = 0;

    /**
     * isEnabled treats only 0 as enabled, and any other value counts as disabled.
     */
    public int status = 0;

    /**
     * The UUID has no field of its own and is stored in uniqueId, which comes from BaseSyncModel.
     */
    public String getUUID() {
        return uniqueId;
    }

    public void setUUID(String uuid) {
        uniqueId = uuid;
    }

    /**
     * Copies the Metadata field by field into a new model. It may also write to the argument, as
     * the hash tag step below shows.
     */
    public static SyncMetadataModel fromMetadata(final Metadata metadata) {
        SyncMetadataModel syncMetadataModel = new SyncMetadataModel();
        syncMetadataModel.setUUID(metadata.getUuid());
        syncMetadataModel.idString = metadata.getIdString();
        syncMetadataModel.createdAt = DateTimeUtil.getDateTime(metadata.getCreatedAt());
        syncMetadataModel.updatedAt = DateTimeUtil.getDateTime(metadata.getUpdatedAt());
        syncMetadataModel.name = metadata.getName();
        syncMetadataModel.title = metadata.getTitle();
        syncMetadataModel.authors = metadata.getAuthors();
        syncMetadataModel.publisher = metadata.getPublisher();
        syncMetadataModel.language = metadata.getLanguage();
        syncMetadataModel.ISBN = metadata.getISBN();
        syncMetadataModel.description = metadata.getDescription();
        syncMetadataModel.location = metadata.getLocation();
        syncMetadataModel.nativeAbsolutePath = metadata.getNocasePath();
        syncMetadataModel.size = metadata.getSize();
        syncMetadataModel.encoding = metadata.getEncoding();
        syncMetadataModel.lastAccess = DateTimeUtil.getDateTime(metadata.getLastAccess());
        syncMetadataModel.lastModified = DateTimeUtil.getDateTime(metadata.getLastModified());
        syncMetadataModel.progress = metadata.getProgress();
        syncMetadataModel.favorite = metadata.getFavorite();
        syncMetadataModel.rating = metadata.getRating();
        syncMetadataModel.tags = metadata.getTags();
        syncMetadataModel.series = metadata.getSeries();
        syncMetadataModel.extraAttributes = metadata.getExtraAttributes();
        syncMetadataModel.type = metadata.getType();
        syncMetadataModel.cloudId = metadata.getCloudId();
        syncMetadataModel.uniqueCloudId = metadata.getUniqueCloudId();
        syncMetadataModel.parentId = metadata.getParentId();
        syncMetadataModel.readingStatus = metadata.getReadingStatus();

        // When the hash tag is null or empty, it is set on the passed Metadata itself to
        // FileUtils' MD5 of the nocase path. The caller's object is changed, and the model
        // receives that same value.
        if (StringUtils.isNullOrEmpty(metadata.getHashTag())) {
            metadata.setHashTag(FileUtils.computeMD5Safely(metadata.getNocasePath()));
        }
        syncMetadataModel.hashTag = metadata.getHashTag();
        syncMetadataModel.storageId = metadata.getStorageId();
        syncMetadataModel.fetchSource = metadata.getFetchSource();
        syncMetadataModel.coverUrl = metadata.getCoverUrl();
        syncMetadataModel.ordinal = metadata.getOrdinal();

        syncMetadataModel.downloadInfo = metadata.getDownloadInfo();

        syncMetadataModel.encryptionType = metadata.getEncryptionType();
        syncMetadataModel.digest = metadata.getDigest();
        syncMetadataModel.drmType = metadata.getDrmType();
        syncMetadataModel.fileOriginSize = metadata.getFileOriginSize();
        syncMetadataModel.fileSyncStatus = metadata.getFileSyncStatus();
        syncMetadataModel.userDataSyncStatus = metadata.getUserDataSyncStatus();
        syncMetadataModel.status = metadata.getStatus();
        return syncMetadataModel;
    }

    /**
     * Mirrors fromMetadata over the same set of fields, so a field added to one method must be
     * added to the other to survive a round trip. modeType is not carried over.
     */
    public static Metadata toMetadata(final SyncMetadataModel syncMetadataModel) {
        Metadata metadata = new Metadata();
        metadata.setIdString(syncMetadataModel.idString);
        metadata.setUpdatedAt(new Date(syncMetadataModel.updatedAt));
        metadata.setCreatedAt(new Date(syncMetadataModel.createdAt));
        metadata.setName(syncMetadataModel.name);
        metadata.setTitle(syncMetadataModel.title);
        metadata.setAuthors(syncMetadataModel.authors);
        metadata.setPublisher(syncMetadataModel.publisher);
        metadata.setLanguage(syncMetadataModel.language);
        metadata.setISBN(syncMetadataModel.ISBN);
        metadata.setDescription(syncMetadataModel.description);
        metadata.setLocation(syncMetadataModel.location);
        metadata.setNocasePath(syncMetadataModel.nativeAbsolutePath);
        metadata.setSize(syncMetadataModel.size);
        metadata.setEncoding(syncMetadataModel.encoding);
        metadata.setLastAccess(new Date(syncMetadataModel.lastAccess));
        metadata.setLastModified(new Date(syncMetadataModel.lastModified));
        metadata.setProgress(syncMetadataModel.progress);
        metadata.setFavorite(syncMetadataModel.favorite);
        metadata.setRating(syncMetadataModel.rating);
        metadata.setTags(syncMetadataModel.tags);
        metadata.setSeries(syncMetadataModel.series);
        metadata.setExtraAttributes(syncMetadataModel.extraAttributes);
        metadata.setType(syncMetadataModel.type);
        metadata.setCloudId(syncMetadataModel.cloudId);
        metadata.setUniqueCloudId(syncMetadataModel.uniqueCloudId);
        metadata.setParentId(syncMetadataModel.parentId);
        metadata.setReadingStatus(syncMetadataModel.readingStatus);
        metadata.setHashTag(syncMetadataModel.hashTag);
        metadata.setStorageId(syncMetadataModel.storageId);
        metadata.setFetchSource(syncMetadataModel.fetchSource);
        metadata.setCoverUrl(syncMetadataModel.coverUrl);
        metadata.setOrdinal(syncMetadataModel.ordinal);
        metadata.setDownloadInfo(syncMetadataModel.downloadInfo);
        metadata.setEncryptionType(syncMetadataModel.encryptionType);
        metadata.setDigest(syncMetadataModel.digest);
        metadata.setDrmType(syncMetadataModel.drmType);
        metadata.setFileOriginSize(syncMetadataModel.fileOriginSize);
        metadata.setFileSyncStatus(syncMetadataModel.fileSyncStatus);
        metadata.setUserDataSyncStatus(syncMetadataModel.userDataSyncStatus);
        metadata.setStatus(syncMetadataModel.status);
        metadata.setUuid(syncMetadataModel.getUUID());
        return metadata;
    }

    /**
     * Returns the base name that FileUtils derives from name, or title when that base name is null
     * or empty. The result is still null when title is null too.
     */
    public String ensureName() {
        String name = FileUtils.getFileBaseName(getName());
        if (StringUtils.isNullOrEmpty(name)) {
            name = title;
        }
        return name;
    }

    /**
     * Builds a one-line summary for logs, with status shown through Metadata.Status.toString
     * rather than as the raw int.
     */
    public String getDebugInfo() {
        return new StringBuilder("path = ").append(nativeAbsolutePath).append(", docId = ")
                .append(getUUID()).append(", create = ").append(getCreatedAt())
                .append(", uniqueCloudId = ").append(uniqueCloudId)
                .append(", update = ").append(getUpdatedAt())
                .append(", status = ").append(Metadata.Status.toString(status)).toString();
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return status == 0;
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Returns true when fileSyncStatus is 0, so the default value reads as file sync turned off.
     */
    public boolean isFileDisabledSync() {
        return fileSyncStatus == 0;
    }

    /**
     * Returns true when userDataSyncStatus is 0, which is also that field's default.
     */
    public boolean isUserDataDisabledSync() {
        return userDataSyncStatus == 0;
    }

    /**
     * fastjson skips this getter in both directions, so the derived string never appears in the
     * synced JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getPercentProgress() {
        // The pattern "#.#" keeps at most one decimal and drops a trailing zero, so a percent of
        // 37.5 gives "37.5%" and 50.0 gives "50%".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(Metadata.getProgressFloatPercent(progress)) + "%";
    }
}
