/*
 * Holds one document's metadata: descriptive fields, file paths and size, reading progress and
 * status, cloud ids, sync statuses, encryption details and an extra-info object. Fields are
 * private behind getter and setter pairs that store values unchecked. Beyond these accessors the
 * class adds a UUID check, an association id and a static parser that turns progress text into a
 * percent. The nested Status and ReadingStatus classes name the int codes. Unset int fields are 0,
 * which Status names NORMAL and ReadingStatus names NEW, so a freshly built object reads as a
 * normal, new document.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.converter.MetadataExtraInfoConverter;
import java.util.Date;

/**
 * Stored in the `Metadata` table; the columns are those of Metadata_Table.
 */
public class Metadata extends BaseData {
    private String name;
    private String title;
    private String authors;
    private String publisher;
    private String language;
    private String iSBN;
    private String description;
    private String location;
    private String nativeAbsolutePath;
    private String nocasePath;
    private long size;
    private String encoding;
    private Date lastAccess;
    private Date lastModified;
    /**
     * Kept as text. getProgressFloatPercent turns text in "current/total" form into a percent.
     */
    private String progress;
    private long favorite;
    private int rating;
    private String tags;
    private String series;
    private String extraAttributes;
    private String type;
    private String cloudId;
    private String uniqueCloudId;
    private String parentId;
    /**
     * Defaults to 0, which is ReadingStatus.NEW.
     */
    private int readingStatus;
    private String hashTag;
    private String storageId;
    private int fetchSource;
    private String coverUrl;
    private int ordinal;
    private String downloadInfo;
    private int encryptionType;
    private String digest;
    private int drmType;
    private long fileOriginSize;
    private int fileSyncStatus;
    private int userDataSyncStatus;
    /**
     * Defaults to 0, which is Status.NORMAL, so Status.toString gives "normal" for an object whose
     * status was never set.
     */
    private int status;
    private String uuid;
    private MetadataExtraInfo extraInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getISBN() {
        return iSBN;
    }

    public void setISBN(String iSBN) {
        this.iSBN = iSBN;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNativeAbsolutePath() {
        return nativeAbsolutePath;
    }

    public void setNativeAbsolutePath(String nativeAbsolutePath) {
        this.nativeAbsolutePath = nativeAbsolutePath;
    }

    public String getNocasePath() {
        return nocasePath;
    }

    public void setNocasePath(String nocasePath) {
        this.nocasePath = nocasePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public Date getLastAccess() {
        return lastAccess;
    }

    public void setLastAccess(Date lastAccess) {
        this.lastAccess = lastAccess;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public long getFavorite() {
        return favorite;
    }

    public void setFavorite(long favorite) {
        this.favorite = favorite;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getUniqueCloudId() {
        return uniqueCloudId;
    }

    public void setUniqueCloudId(String uniqueCloudId) {
        this.uniqueCloudId = uniqueCloudId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getReadingStatus() {
        return readingStatus;
    }

    public void setReadingStatus(int readingStatus) {
        this.readingStatus = readingStatus;
    }

    public String getHashTag() {
        return hashTag;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public int getFetchSource() {
        return fetchSource;
    }

    public void setFetchSource(int fetchSource) {
        this.fetchSource = fetchSource;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(String downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getDrmType() {
        return drmType;
    }

    public void setDrmType(int drmType) {
        this.drmType = drmType;
    }

    public long getFileOriginSize() {
        return fileOriginSize;
    }

    public void setFileOriginSize(long fileOriginSize) {
        this.fileOriginSize = fileOriginSize;
    }

    public int getFileSyncStatus() {
        return fileSyncStatus;
    }

    public void setFileSyncStatus(int fileSyncStatus) {
        this.fileSyncStatus = fileSyncStatus;
    }

    public int getUserDataSyncStatus() {
        return userDataSyncStatus;
    }

    public void setUserDataSyncStatus(int userDataSyncStatus) {
        this.userDataSyncStatus = userDataSyncStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public MetadataExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(MetadataExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Only null and "" count as missing. A string of spaces counts as a UUID, because isEmpty does
     * not trim.
     */
    public boolean hasUUID() {
        return uuid != null && !uuid.isEmpty();
    }

    /**
     * The id the document's cached cloud files are kept under; a cloud document uses its cloud id.
     */
    public String getAssociationId() {
        // Delegates entirely to getIdString(), so changing that method changes this id too.
        return getIdString();
    }

    /**
     * A progress text "current/total" as a percentage, e.g. "30/120" gives 25. Empty, malformed or
     * zero-total text gives 0.
     */
    public static float getProgressFloatPercent(String progress) {
        // A null argument returns 0 before split is reached, which avoids a NullPointerException.
        if (progress == null) {
            return 0;
        }
        // String.split drops trailing empty tokens. "30/" gives one token and returns 0, and
        // "1/2/3" gives three tokens and returns 0. "/120" gives two tokens, but parsing the empty
        // first token throws, so it also returns 0.
        String[] tokens = progress.split("/");
        if (tokens.length != 2) {
            return 0;
        }
        try {
            // Whitespace around either number is tolerated, so " 30 / 120 " gives 25.
            float current = Float.parseFloat(tokens[0].trim());
            float total = Float.parseFloat(tokens[1].trim());
            // A total of zero or below returns 0 before any division, so "5/0" and "5/-2" give 0.
            // The result is not clamped: "150/120" gives 125 and "-30/120" gives -25.
            return total <= 0 ? 0 : current * 100f / total;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Values of status: only NORMAL is enabled. */
    public static class Status {
        public static final int NORMAL = 0;

        /**
         * Any code other than 0 carries its number, so 3 gives "disabled(3)".
         */
        public static String toString(int status) {
            return status == NORMAL ? "normal" : "disabled(" + status + ")";
        }
    }

    /** Values of readingStatus. */
    public static class ReadingStatus {
        /**
         * 0 is also the int default, so an unset readingStatus reads as NEW.
         */
        public static final int NEW = 0;
    }
}
