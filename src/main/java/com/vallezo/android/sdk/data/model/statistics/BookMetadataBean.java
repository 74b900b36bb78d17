/*
 * Carries one book's metadata: name, location, document id, digest, an image data path, an
 * annotation count, and integer codes for encryption and DRM type. The class also exposes public
 * string constants for three table names and a set of aliases. Only the fields are mutable state;
 * the constants are fixed and free for other code to reference.
 */
package com.vallezo.android.sdk.data.model.statistics;

public class BookMetadataBean {
    public static final String METADATA_TABLE_NAME = "Metadata";
    public static final String THUMBNAIL_TABLE_NAME = "Thumbnail";
    public static final String ANNOTATION_TABLE_NAME = "Annotation";
    public static final String NAME_ALIAS = "name";
    public static final String STATUS_ALIAS = "status";
    public static final String LOCATION_ALIAS = "location";
    public static final String ENCRYPTION_TYPE_ALIAS = "encryptionType";
    public static final String DRM_TYPE_ALIAS = "drmType";
    public static final String MD5_ALIAS = "md5";
    public static final String ID_STRING_ALIAS = "idString";
    public static final String DIGEST_ALIAS = "digest";
    /**
     * Alias strings do not always match field names: the docId field pairs with "uuid" and
     * imageDataPath with "_data". STATUS_ALIAS, MD5_ALIAS and ID_STRING_ALIAS have no field of
     * that name in this class.
     */
    public static final String DOC_ID_ALIAS = "uuid";
    public static final String IMAGE_DATA_PATH_ALIAS = "_data";
    public static final String ANNOTATION_COUNT_ALIAS = "annotationCount";

    private String name;
    private String location;
    private String docId;
    /**
     * Both type codes start at 0. StatisticsDataBean hands them to EncryptionType.isEncrypted and
     * DrmType.isDrmDocument, so a bean whose types were never set passes 0 to those checks.
     */
    private int encryptionType = 0;
    private String digest;
    private int drmType = 0;
    private String imageDataPath;
    /**
     * Kept as an int here, while StatisticsDataBean keeps its own annotationCount as a String, so
     * moving the value between the two needs a conversion.
     */
    private int annotationCount;

    public int getAnnotationCount() {
        return annotationCount;
    }

    public String getDigest() {
        return digest;
    }

    public String getDocId() {
        return docId;
    }

    public int getDrmType() {
        return drmType;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public String getImageDataPath() {
        return imageDataPath;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setAnnotationCount(int annotationCount) {
        this.annotationCount = annotationCount;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDrmType(int drmType) {
        this.drmType = drmType;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setImageDataPath(String imageDataPath) {
        this.imageDataPath = imageDataPath;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * String fields are wrapped in single quotes and int fields printed bare, so a null name shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "BookMetadataBean{" +
                "name='" + name + '\'' +
                ", location='" + location + '\'' +
                ", docId='" + docId + '\'' +
                ", encryptionType=" + encryptionType +
                ", digest='" + digest + '\'' +
                ", drmType=" + drmType +
                ", imageDataPath='" + imageDataPath + '\'' +
                ", annotationCount=" + annotationCount +
                '}';
    }
}
