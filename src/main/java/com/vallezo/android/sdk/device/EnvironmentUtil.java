/*
 * Finds storage directories: the primary external storage and its public Downloads folder come
 * straight from Environment, while the roots of removable volumes are worked out from the app's
 * per-volume external files dirs, which needs the app context from ResManager.
 */
package com.vallezo.android.sdk.device;

import android.content.Context;
import android.os.Environment;

import com.vallezo.android.sdk.utils.ResManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentUtil {

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getExternalStorageDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * The roots of the mounted removable storage volumes (SD cards).
     */
    public static List<File> getValidRemovableSDCardDirectories() {
        List<File> roots = new ArrayList<>();
        Context context = ResManager.getAppContext();
        // Without an app context no volume can be queried, so an empty list comes back rather than
        // null.
        if (context == null) {
            return roots;
        }
        for (File dir : context.getExternalFilesDirs(null)) {
            // getExternalFilesDirs gives null for a volume that is not available; only removable,
            // mounted volumes are kept.
            if (dir == null || !Environment.isExternalStorageRemovable(dir)
                    || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            // <volume root>/Android/data/<package>/files
            File root = dir.getParentFile().getParentFile().getParentFile().getParentFile();
            if (root != null) {
                roots.add(root);
            }
        }
        return roots;
    }
}
