/*
 * Debug-only logging over android.util.Log, plus collection of device details for diagnostics.
 * Each log method returns at once unless Debug.getDebug() reports debug mode. It then writes under
 * either this class's simple name or the simple name of the class passed in. The message forms of
 * d and e drop null messages, while the w methods and the throwable form of e pass their argument
 * on without a null check.
 */
package com.vallezo.android.boox.common.utils;

import android.os.Build;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.PackageUtils;
import com.vallezo.android.sdk.utils.ReflectUtil;
import com.vallezo.android.sdk.utils.ResManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Logger {

    /**
     * Tag used only by the two message-only methods, d(String) and e(String).
     */
    private static final String tag = Logger.class.getSimpleName();

    private static boolean isDebug() {
        return Debug.getDebug();
    }

    /**
     * Captures the full printed stack trace, causes included, as text, so the throwable form of e
     * can log it as one plain message.
     */
    private static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * Always includes version, model, sdk and brand. With containsBuildField set, each field
     * declared on Build is also added under its own field name, with its value read reflectively
     * through ReflectUtil.
     */
    public static Map<String, Object> collectDeviceInfo(boolean containsBuildField) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("version", PackageUtils.getAppVersionName(ResManager.getAppContext()));
        infoMap.put("model", Build.MODEL);
        infoMap.put("sdk", Build.VERSION.SDK_INT);
        infoMap.put("brand", Build.BRAND);

        if (containsBuildField) {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                infoMap.put(field.getName(), ReflectUtil.getDeclaredFieldSafely(Build.class, field, field.getName()));
            }
        }
        return infoMap;
    }

    public static void d(String msg) {
        if (!isDebug()) {
            return;
        }
        if (msg != null) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (!isDebug()) {
            return;
        }
        if (msg != null) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void w(@NonNull Class<?> clazz, Throwable throwable) {
        if (!isDebug()) {
            return;
        }
        // The throwable goes straight to Log.w, which formats its stack trace itself. The
        // throwable form of e converts it to a string first.
        android.util.Log.w(clazz.getSimpleName(), throwable);
    }

    public static void d(@NonNull Class<?> clazz, String msg) {
        if (!isDebug()) {
            return;
        }
        if (msg != null) {
            android.util.Log.d(clazz.getSimpleName(), msg);
        }
    }

    public static void e(@NonNull Class<?> clazz, String msg) {
        if (!isDebug()) {
            return;
        }
        if (msg != null) {
            android.util.Log.e(clazz.getSimpleName(), msg);
        }
    }

    public static void w(@NonNull Class<?> clazz, String msg) {
        if (!isDebug()) {
            return;
        }
        android.util.Log.w(clazz.getSimpleName(), msg);
    }

    public static void e(@NonNull Class<?> clazz, Throwable throwable) {
        if (!isDebug()) {
            return;
        }
        android.util.Log.e(clazz.getSimpleName(), stackTraceToString(throwable));
    }
}
