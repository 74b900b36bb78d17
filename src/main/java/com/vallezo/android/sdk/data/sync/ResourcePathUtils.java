package com.vallezo.android.sdk.data.sync;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Where the resource files of a synced document (images, backgrounds, ...) are kept:
 * KSYNC_FILES_PATH/.ksync/document/&lt;document id&gt;/resource. A resource's relative path is its path
 * inside that folder, starting with a separator.
 */
public class ResourcePathUtils {

    private static String fileName(String path) {
        return new File(path).getName();
    }

    public static String getResourceDataDirPath(String documentId) {
        File dir = new File(KSyncConstant.KSYNC_FILES_PATH + File.separator + ".ksync" + File.separator
                + "document" + File.separator + documentId + File.separator + "resource");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getLocalResourceDataFilePath(String documentId, String fileName) {
        return getResourceDataDirPath(documentId) + File.separator + fileName;
    }

    /**
     * A blank extension gives a name without a dot.
     */
    public static String getResourceDataFilePath(String documentId, String resId, String extension) {
        String name = extension == null || extension.trim().isEmpty() ? resId : resId + "." + extension;
        return getLocalResourceDataFilePath(documentId, name);
    }

    /**
     * Where a copy of the file goes in another document: the same name in that document's folder.
     */
    public static String getResourceDataCopyPath(String documentId, String originFile) {
        return getLocalResourceDataFilePath(documentId, fileName(originFile));
    }

    /**
     * A path inside the document's folder loses the folder; any other path keeps only its name.
     * For example ".../resource/img/a.png" gives "/img/a.png" and "/sdcard/b.png" gives "/b.png".
     */
    public static String getRelativePath(String documentId, String path) {
        if (path == null) {
            return "";
        }
        String dir = getResourceDataDirPath(documentId);
        if (path.startsWith(dir + File.separator)) {
            return path.substring(dir.length());
        }
        return File.separator + fileName(path);
    }

    /**
     * The names of the files directly in the document's folder.
     */
    public static Set<String> docResourceDataFileNameList(String documentId) {
        Set<String> names = new LinkedHashSet<>();
        File[] files = new File(getResourceDataDirPath(documentId)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }
}
