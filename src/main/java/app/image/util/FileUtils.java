/*
 * Checks file paths: whether a non-empty path names an existing file, and what a path's parent
 * directory is.
 */
package app.image.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

	public static boolean fileExists(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		return new File(path).exists();
	}

	public static String getParentPath(String path) {
		File file = new File(path);
		return file.getParent();
	}
}
