/*
 * Builds, and creates on disk, the directories for point data: a shared "point" folder under the
 * sync files path, with one subfolder per document id.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.data.sync.KSyncConstant;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

public class NoteDataDirUtils {
    public static String getDocPointDirPath(String docId) {
        // A null or empty id is logged and yields "" without creating anything.
        if (StringUtils.isNullOrEmpty(docId)) {
            Debug.e(NoteDataDirUtils.class, "can not get null or empty doc point path: " + docId);
            return "";
        }
        String basePath = getPointDirPath() + File.separator + docId;
        FileUtils.mkdirs(basePath);
        return basePath;
    }

    public static long getDocPointSize(String docPointPath) {
        // The argument is used as a document id, so this measures, and creates if missing, that
        // document's point subfolder.
        return FileUtils.getFileSize(new File(getDocPointDirPath(docPointPath)));
    }

    public static String getPointDirPath() {
        String basePath = KSyncConstant.KSYNC_FILES_PATH + File.separator + "point";
        FileUtils.mkdirs(basePath);
        return basePath;
    }
}
