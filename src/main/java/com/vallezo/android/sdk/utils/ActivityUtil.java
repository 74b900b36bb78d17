/*
 * Launches activities from any context and reports each failed launch as false instead of
 * throwing. getActivitySafety unwraps a context to find its Activity, and startActivitySafely uses
 * it to decide whether a new task is needed. openFile builds a view intent for a file and sends it
 * through that same launcher, so a failure there is only logged.
 */
package com.vallezo.android.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.common.provider.OnyxFileProviderUtil;

import java.io.File;

/**
 * Starts activities without crashing: a launch that fails (no activity can handle it, or a
 * security refusal) is logged and reported as false.
 */
public class ActivityUtil {

    /**
     * The Activity behind context (unwrapping ContextWrappers), or null.
     */
    public static Activity getActivitySafety(Context context) {
        // Each ContextWrapper layer is peeled through getBaseContext; the loop ends with null once
        // it reaches a context that is not a wrapper and no Activity was found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean startActivitySafely(Context context, Class<?> activityClass) {
        return context != null && startActivitySafely(context, new Intent(context, activityClass));
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when context is no Activity, as the platform requires.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (getActivitySafety(context) == null) {
            // The flag is added to the caller's own intent object, so it stays set after this
            // call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Debug.w(ActivityUtil.class, e);
            return false;
        }
    }

    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        // No new-task flag is added here, because the receiver is always an Activity.
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Debug.w(ActivityUtil.class, e);
            return false;
        }
    }

    public static void finishAndRemoveTask(Activity activity) {
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }

    public static void openFile(Context context, String filePath, @Nullable String defaultMimeType) {
        String ext = FileUtils.getFileExtension(filePath);
        String mimeType = com.vallezo.android.sdk.utils.MimeTypeUtils.mimeType(ext);
        // The package's own table is tried first; the platform map is consulted only when that
        // yields nothing.
        if (StringUtils.isNullOrEmpty(mimeType)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }

        Debug.d(ActivityUtil.class, "openFile:" + filePath + ",mimeType:" + mimeType);

        // When neither lookup finds a type, defaultMimeType is used, and it may itself be null.
        // The read grant lets the receiving app open the content URI. The launch result is
        // discarded.
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(OnyxFileProviderUtil.getUriForFile(context, new File(filePath)), mimeType != null ? mimeType : defaultMimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        );
    }

    public static void openWifi(Context context) {
        startActivitySafely(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

}
