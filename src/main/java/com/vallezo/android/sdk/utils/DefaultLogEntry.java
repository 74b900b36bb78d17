/*
 * Writes the standard output of several shell commands into one file, creating the file's parent
 * directories first. The commands run one at a time, and their outputs are joined in array order.
 * The first exception stops the loop and reaches the caller, and the file keeps whatever was
 * already written.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DefaultLogEntry {

    public static final SimpleDateFormat DATE_FORMAT_YYYY_MM_DD_HHMMSS = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    /**
     * Runs each command and writes what it prints into target, one after another. Returns target.
     */
    public static File generateExceptionFile(Context context, String[] commands, File target) throws Exception {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The file is opened once and truncated, so output from an earlier call is replaced, not
        // added to.
        try (OutputStream out = new FileOutputStream(target)) {
            for (String command : commands) {
                // Only standard output is copied, in 8 KB chunks, until the stream ends.
                Process process = Runtime.getRuntime().exec(command);
                try (InputStream in = process.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // destroy sits in finally, so the process is ended even when reading fails.
                    process.destroy();
                }
            }
        }
        return target;
    }
}
