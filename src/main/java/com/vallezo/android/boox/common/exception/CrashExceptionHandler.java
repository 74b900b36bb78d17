/*
 * Installs itself once init is called and chains to the handler that was in place before. On a
 * crash it writes the file first and then passes the same thread and throwable on. saveCrashFile
 * can also be called directly; it returns the file it wrote.
 */
package com.vallezo.android.boox.common.exception;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.common.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Writes each uncaught exception, with the device information, to a crash file in the logs
 * directory (which feedback packs and uploads), then hands it to the handler that was installed
 * before.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Null when no default handler was set before init; then nothing runs after the crash file is
     * written.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public void init() {
        // Read before the next line replaces it; in the other order this field would hold this
        // handler itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while writing, such as a missing logs directory, is swallowed so that the
        // previous handler still runs.
        try {
            saveCrashFile(thread, throwable);
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public File saveCrashFile(Thread thread, Throwable throwable) throws Exception {
        // Second resolution only, so two crashes in the same second write the same name, and
        // FileWriter truncates the earlier file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File file = new File(DirUtils.getLogsDirPath(), "crash-" + time + ".txt");
        // try-with-resources flushes and closes the file even if printing the stack trace throws.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            for (Map.Entry<String, Object> entry : Logger.collectDeviceInfo(true).entrySet()) {
                writer.println(entry.getKey() + "=" + entry.getValue());
            }
            writer.println("thread=" + thread.getName());
            // Also prints the chained causes, after the key=value lines and the thread name.
            throwable.printStackTrace(writer);
        }
        return file;
    }
}
