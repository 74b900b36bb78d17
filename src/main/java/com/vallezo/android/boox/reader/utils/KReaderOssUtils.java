/*
 * Builds storage keys for a reader document's files under a shared base path of
 * dir/reader/documentUniqueId, each kind of data going into its own subfolder. The file names
 * themselves come from the SDK helper classes.
 */
package com.vallezo.android.boox.reader.utils;

import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.point.PointDocumentUtils;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;

import java.io.File;

public class KReaderOssUtils {

    /**
     * Joins with File.separator, which is "/" on Android, so dir "docs" and id "d1" give
     * "docs/reader/d1".
     */
    public static String getOssDocDirPath(final String dir, final String documentUniqueId) {
        return new StringBuilder().append(dir)
                .append(File.separator).append("reader")
                .append(File.separator).append(documentUniqueId).toString();
    }

    /**
     * Places the point file for one page under the document's point folder.
     */
    public static String getPointOssFileKey(final String documentDir, final String documentUniqueId,
                                            final String bookKey, final String pageUniqueId) {
        String pointFileName = PointDocumentUtils.getPointFileName(bookKey, pageUniqueId);
        return getOssDocDirPath(documentDir, documentUniqueId) + File.separator + "point" + File.separator + pointFileName;
    }

    /**
     * dataName is used verbatim as the last path segment under resource/data.
     */
    public static String getResourceDataOssFileKey(final String documentDir, final String documentUniqueId, final String dataName) {
        return new StringBuilder().append(getOssDocDirPath(documentDir, documentUniqueId))
                .append(File.separator).append("resource").append(File.separator).append("data")
                .append(File.separator).append(dataName).toString();
    }

    /**
     * The document id comes from args itself, so the key follows args rather than a separately
     * passed id.
     */
    public static String getResourcePBOssFileKey(final String documentDir, ResourceDocumentArgs args) {
        String fileName = ResourceDocumentUtils.getResourceFileName(args);
        return new StringBuilder().append(getOssDocDirPath(documentDir, args.getDocumentId()))
                .append(File.separator).append("resource").append(File.separator).append("pb")
                .append(File.separator).append(fileName).toString();
    }

    /**
     * Always appends ".zip" to the page shape file name, so the stored key ends in .zip.
     */
    public static String getShapeOssFileKey(final String dir, final ShapeDocumentArgs shapeDocumentArgs) {
        String fileName = ShapeDocumentUtils.getPageShapeFileName(shapeDocumentArgs);
        return new StringBuilder().append(getOssDocDirPath(dir, shapeDocumentArgs.getDocumentId()))
                .append(File.separator).append("shape").append(File.separator).append(fileName)
                .append(".zip").toString();
    }
}
