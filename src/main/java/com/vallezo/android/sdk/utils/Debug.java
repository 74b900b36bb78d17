/*
 * The debug flag is one static switch shared by every caller, and setDebug may flip it at any
 * time. Messages given with arguments go through String.format. A null class falls back to the
 * "Debug" tag, and a null message is logged as the text "null".
 */
package com.vallezo.android.sdk.utils;

import android.util.Log;

/**
 * Logging front: d and i reach logcat only while debug is on; w and e always do. A class tag is
 * its simple name.
 */
public class Debug {

    /**
     * The field is volatile, so a toggle made on one thread is seen by logging on other threads
     * without locking.
     */
    private static volatile boolean debug = false;

    public static boolean getDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    private static String tag(Class<?> cls) {
        return cls == null ? "Debug" : cls.getSimpleName();
    }

    /**
     * Formatting happens only when arguments are given, so a plain text holding % and passed with
     * no arguments is never parsed. For example, ("%d pages", 3) gives "3 pages", while ("100%",
     * 1) throws inside String.format and is logged as "100%".
     */
    private static String message(Object msg, Object... args) {
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                return String.format(text, args);
            } catch (RuntimeException ignored) {
                // a message with a stray % is shown as is
            }
        }
        return text;
    }

    public static void d(Class<?> cls, String msg, Object... args) {
        d(tag(cls), msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        // The flag is tested before message() runs, so while debug is off no formatting work is
        // done.
        if (debug) {
            Log.d(tag, message(msg, args));
        }
    }

    public static void d(String msg) {
        // This overload takes no arguments and logs the text without any formatting, under the
        // fixed "Debug" tag.
        if (debug) {
            Log.d("Debug", String.valueOf(msg));
        }
    }

    public static void i(Class<?> cls, String msg, Object... args) {
        i(tag(cls), msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        if (debug) {
            Log.i(tag, message(msg, args));
        }
    }

    public static void w(Class<?> cls, String msg, Object... args) {
        w(tag(cls), msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, message(msg, args));
    }

    public static void w(String msg) {
        Log.w("Debug", String.valueOf(msg));
    }

    public static void w(Class<?> cls, Throwable throwable) {
        Log.w(tag(cls), throwable);
    }

    public static void w(Throwable throwable) {
        Log.w("Debug", throwable);
    }

    public static void e(Class<?> cls, String msg, Object... args) {
        e(tag(cls), msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, message(msg, args));
    }

    public static void e(Class<?> cls, String msg, Throwable throwable) {
        Log.e(tag(cls), String.valueOf(msg), throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void e(Class<?> cls, Throwable throwable) {
        // With a null throwable the logged message is "null". Otherwise it is the throwable's own
        // message, and the stack trace is attached.
        Log.e(tag(cls), String.valueOf(throwable == null ? null : throwable.getMessage()), throwable);
    }

    public static void e(String msg) {
        Log.e("Debug", String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e("Debug", String.valueOf(throwable == null ? null : throwable.getMessage()), throwable);
    }
}
