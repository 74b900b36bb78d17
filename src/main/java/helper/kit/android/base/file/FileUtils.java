package helper.kit.android.base.file;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small file helpers for device nodes and shared storage.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The whole text of the file, or null when it cannot be read.
     */
    public static String readContentOfFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Writes the text as the whole content of the file; false when it cannot be written.
     */
    public static boolean saveContentToFile(String content, File file) {
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /**
     * Has the media store (which MTP browses) index the file, so a computer sees it at once.
     */
    public static void updateMtpDb(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
