package com.vallezo.android.sdk.utils;

import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.sync.KSyncConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Where a note's shape files live and how they are named: each page revision is
 * "&lt;page id&gt;#&lt;revision id&gt;#&lt;created at ms&gt;", stored zipped as that name plus ".zip" under
 * &lt;document dir&gt;/shape (the same name is used in object storage). The document dir is
 * &lt;sync files path&gt;/.ksync/document/&lt;document id&gt;.
 */
public class ShapeDocumentUtils {

    private static final String SEPARATOR = "#";
    private static final String ZIP_SUFFIX = ".zip";

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    static String documentDirPath(String documentId) {
        return KSyncConstant.KSYNC_FILES_PATH + File.separator + ".ksync" + File.separator + "document"
                + File.separator + documentId;
    }

    public static String getPageShapeFileName(ShapeDocumentArgs args) {
        return args.getPageId() + SEPARATOR + args.getRevisionId() + SEPARATOR + args.getCreateAt();
    }

    /**
     * Page, revision and creation time from a file name (with or without ".zip"), or null for a
     * name of another form.
     */
    public static ShapeDocumentArgs parseInfo(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.endsWith(ZIP_SUFFIX) ? fileName.substring(0, fileName.length() - ZIP_SUFFIX.length()) : fileName;
        String[] parts = name.split(SEPARATOR, -1);
        if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        try {
            return new ShapeDocumentArgs().setPageId(parts[0]).setRevisionId(parts[1]).setCreateAt(Long.parseLong(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String shapeFileDirPath(String documentId) {
        return documentDirPath(documentId) + File.separator + "shape";
    }

    /**
     * The unzipped data file, a temporary copy next to the zip.
     */
    public static String shapeFilePath(ShapeDocumentArgs args) {
        return shapeFileDirPath(args.getDocumentId()) + File.separator + getPageShapeFileName(args);
    }

    public static String shapeZipFilePath(ShapeDocumentArgs args) {
        return shapeFilePath(args) + ZIP_SUFFIX;
    }

    /**
     * The document's zipped shape files, in name order.
     */
    public static List<File> docShapeFileList(String documentId) {
        List<File> files = new ArrayList<>();
        for (File file : FileUtils.listAllFiles(shapeFileDirPath(documentId), null)) {
            if (file.isFile() && file.getName().endsWith(ZIP_SUFFIX)) {
                files.add(file);
            }
        }
        return files;
    }

    public static Set<String> docShapeFileNameList(String documentId) {
        Set<String> names = new LinkedHashSet<>();
        for (File file : docShapeFileList(documentId)) {
            names.add(file.getName());
        }
        return names;
    }

    /**
     * The revisions of one page, oldest first, each with its document id set.
     */
    public static List<ShapeDocumentArgs> docPageShapeArgsList(String documentId, String pageId) {
        List<ShapeDocumentArgs> list = new ArrayList<>();
        for (String name : docShapeFileNameList(documentId)) {
            ShapeDocumentArgs args = parseInfo(name);
            if (args != null && StringUtils.safelyEquals(pageId, args.getPageId())) {
                list.add(args.setDocumentId(documentId));
            }
        }
        list.sort((a, b) -> Long.compare(a.getCreateAt(), b.getCreateAt()));
        return list;
    }
}
