/*
 * Builds the storage keys under which a user's note data is uploaded, as File.separator-joined
 * paths rooted at the user string. Current keys nest under the per-document directory from
 * getOssDocDirPath, with point, resource and shape files in their own subfolders, while push keys
 * sit under a per-push folder. The deprecated V2 methods use a flatter layout directly under the
 * user, and getV2OssFileKey picks among them by the record's type.
 */
package com.vallezo.android.boox.note.utils;

import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.note.NoteThumbnailUtils;
import com.vallezo.android.sdk.data.point.PointDocumentUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;

import java.io.File;

public class NoteSyncOssUtils {

    /**
     * For user u1 and document d1 this gives u1/note/d1/d1 followed by the thumbnail extension,
     * with / standing for File.separator.
     */
    public static String getCoverOssFileKey(String user, final String docUniqueId) {
        return getOssDocDirPath(user, docUniqueId) + File.separator + docUniqueId + NoteThumbnailUtils.THUMBNAIL_FILE_EXTENSION;
    }

    /**
     * Base directory for every current per-document key; a null user or id is appended as the text
     * null by StringBuilder.
     */
    public static String getOssDocDirPath(String user, String docUniqueId) {
        return new StringBuilder().append(user).append(File.separator).append("note").append(File.separator).append(docUniqueId).toString();
    }

    /**
     * The prefix is user/push/pushId; joining it with fileName is left to FileUtils.combine.
     */
    public static String getPushOssFileKey(String pushId, String user, String fileName) {
        String prefix = new StringBuilder().append(user).append(File.separator).append("push").append(File.separator).append(pushId).toString();
        return FileUtils.combine(prefix, fileName);
    }

    /**
     * The file name is derived from the page and record ids by PointDocumentUtils and placed in
     * the document's point folder.
     */
    public static String getPointOssFileKey(String user, final String docUniqueId, final String pageUniqueId, final String recordId) {
        String fileName = PointDocumentUtils.getPointFileName(pageUniqueId, recordId);
        String pointPrefix = getOssDocDirPath(user, docUniqueId) + File.separator + "point";
        return pointPrefix + File.separator + fileName;
    }

    /**
     * The document directory comes from the args' own document id, and the derived resource file
     * name goes under resource/pb.
     */
    public static String getResourcePBOssFileKey(String user, final ResourceDocumentArgs resourceArgs) {
        String filename = ResourceDocumentUtils.getResourceFileName(resourceArgs);
        StringBuilder builder = new StringBuilder();
        builder.append(getOssDocDirPath(user, resourceArgs.getDocumentId()));
        builder.append(File.separator).append("resource").append(File.separator).append("pb");
        return builder.append(File.separator).append(filename).toString();
    }

    /**
     * Unlike the pb key, fileName is used exactly as given, under resource/data of the document.
     */
    public static String getResourceDataOssFileKey(String user, final String documentId, final String fileName) {
        StringBuilder builder = new StringBuilder();
        builder.append(getOssDocDirPath(user, documentId));
        builder.append(File.separator).append("resource").append(File.separator).append("data");
        return builder.append(File.separator).append(fileName).toString();
    }

    /**
     * The .zip suffix is appended after the derived page shape file name, giving
     * base/shape/name.zip.
     */
    public static String getShapeOssFileKey(String user, final ShapeDocumentArgs args) {
        final String filename = ShapeDocumentUtils.getPageShapeFileName(args);
        StringBuilder builder = new StringBuilder();
        builder.append(getOssDocDirPath(user, args.getDocumentId()));
        builder.append(File.separator).append("shape").append(File.separator).append(filename);
        builder.append(".zip");
        return builder.toString();
    }

    @Deprecated
    public static String getV2OssFileKey(final LocalRecordModel recordModel) {
        // record type 1 is a point record, 5 is a cover record, anything else a resource
        int recordType = recordModel.getRecordType();
        // The cover key needs only the user and document id, while the resource fallback derives
        // its extension from the record's local file path.
        return recordType == LocalRecordType.POINT ? getV2PointOssFileKey(recordModel) :
                (recordType == LocalRecordType.THUMBNAIL ? getV2CoverOssFileKey(recordModel.getUser(), recordModel.getDocumentId()) : getV2ResourceOssFileKey(recordModel));
    }

    /**
     * Flat V2 layout: user/thumbnail/docId plus the thumbnail extension, outside the per-document
     * note folder.
     */
    @Deprecated
    public static String getV2CoverOssFileKey(String user, final String docUniqueId) {
        StringBuilder builder = new StringBuilder().append(user);
        builder.append(File.separator).append("thumbnail").append(File.separator).append(docUniqueId);
        return builder.append(NoteThumbnailUtils.THUMBNAIL_FILE_EXTENSION).toString();
    }

    @Deprecated
    public static String getV2ResourceOssFileKey(final LocalRecordModel recordModel) {
        final String extension = FileUtils.getFileExtension(recordModel.getRecordFilePath());
        return getV2ResourceOssFileKey(recordModel.getRecordId(), recordModel.getUser(), extension);
    }

    /**
     * V2 resource keys depend only on user, record id and extension, not on the document.
     */
    @Deprecated
    public static String getV2ResourceOssFileKey(final String recordId, String user, String extension) {
        String prefix = new StringBuilder().append(user).append(File.separator).append("resource").append(File.separator).append(recordId).toString();
        return FileUtils.combine(prefix, extension);
    }

    @Deprecated
    public static String getV2PointOssFileKey(final LocalRecordModel recordModel) {
        return getV2PointOssFileKey(recordModel.getUser(), recordModel.getPageUniqueId(), recordModel.getRecordId());
    }

    /**
     * V2 point keys omit the document id, so they share one point folder per user.
     */
    @Deprecated
    public static String getV2PointOssFileKey(String user, final String pageUniqueId, final String recordId) {
        String fileName = PointDocumentUtils.getPointFileName(pageUniqueId, recordId);
        return new StringBuilder().append(user).append(File.separator).append("point").append(File.separator).append(fileName).toString();
    }
}
