package com.vallezo.android.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;

import com.vallezo.android.sdk.common.provider.OnyxFileProviderUtil;
import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

public class ActivityUtil extends com.vallezo.android.sdk.utils.ActivityUtil {
    public static final String ACTION_APPLICATION_DETAILS_SETTINGS = "android.settings.APPLICATION_DETAILS_SETTINGS";

    public static void chooseFile(Activity activity, String mimeType, boolean multiple, int requestCode) {
        // Wraps the single MIME type in a one-element array so the array overload builds the
        // intent.
        chooseFile(activity, new String[]{mimeType}, multiple, requestCode);
    }

    public static void chooseFile(Activity activity, int requestCode) {
        // Accepts any type and a single selection.
        chooseFile(activity, "*/*", false, requestCode);
    }

    public static void chooseFile(Activity activity, String[] mimeTypes, boolean multiple, int requestCode) {
        // Passing null makes getContentIntent create a new intent whose action defaults to
        // ACTION_GET_CONTENT.
        startActivityForResultSafely(activity, getContentIntent(null, mimeTypes, multiple), requestCode);
    }

    public static void choosePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResultSafely(activity, intent, requestCode);
    }

    public static void finishAndRemoveTask(Context context) {
        Activity activity = getActivitySafety(context);
        // Does nothing when the context does not resolve to an Activity, or the activity is
        // already finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        com.vallezo.android.sdk.utils.ActivityUtil.finishAndRemoveTask(activity);
    }

    @NonNull
    public static Intent getContentIntent(@Nullable Intent intent, String[] mimeTypes, boolean multiple) {
        if (intent == null) {
            intent = new Intent();
        }
        // A caller-supplied action is kept, and GET_CONTENT is set only when the action is null or
        // empty. A passed-in intent is changed in place and returned.
        if (StringUtils.isNullOrEmpty(intent.getAction())) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
                .setType("*/*");
        if (!ArraysUtils.isNullOrEmpty(mimeTypes)) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        return intent;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Intent getDocumentIntent(String[] mimeTypes, @Nullable String initialPath) {
        // Multiple selection is always allowed here. EXTRA_INITIAL_URI needs API 26, which is why
        // this is marked RequiresApi O. The start location comes from
        // UriUtils.getDocumentPrimaryUri(initialPath).
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(UriUtils.getDocumentPrimaryUri(initialPath)));
        intent.setType("*/*");
        if (!ArraysUtils.isNullOrEmpty(mimeTypes)) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        return intent;
    }

    public static void gotoAppSettings(Context context) {
        startActivitySafely(context, new Intent().setAction(ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static boolean isNightModeActive(Context context) {
        // An explicit app-wide YES or NO wins. Any other mode falls back to the configuration's
        // night bits.
        int originalMode = AppCompatDelegate.getDefaultNightMode();
        if (originalMode == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        } else if (originalMode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        }
        // Masks the night bits of uiMode. For example, uiMode 0x21 masked with 0x30 gives 0x20,
        // which is UI_MODE_NIGHT_YES, so the result is true.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void openBrowser(Context context, String url) {
        try {
            // Any exception from parsing the URL or starting the activity is logged with the URL
            // and not rethrown.
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e(ActivityUtil.class.getSimpleName(), "parse url:" + url, e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openDocument(Activity activity, String mimeType, @Nullable String initialPath, int requestCode) {
        // A blank mimeType becomes null, so no EXTRA_MIME_TYPES is added and any type can be
        // picked.
        startActivityForResultSafely(activity, getDocumentIntent(StringUtils.isNotBlank(mimeType) ? new String[]{mimeType} : null, initialPath), requestCode);
    }

    public static void setSoftInputMode(Activity activity, int softInputMode) {
        ViewUtils.setSoftInputMode(activity.getWindow(), softInputMode);
    }

    // NOTE: only deal with one file
    public static void shareFile(Context context, String filePath) {
        // Derives the MIME type from the file's extension, then shares the file through the
        // three-argument overload.
        shareFile(context, filePath, com.vallezo.android.sdk.utils.MimeTypeUtils.mimeType(FileUtils.getFileExtension(new File(filePath))));
    }

    public static void shareFile(Context context, String filePath, String mimeType) {
        File file = new File(filePath);
        // The file is shared as a Uri from OnyxFileProviderUtil, not a file path. Read permission
        // on it is granted to the context's own package before the chooser, titled with the file
        // name, is started.
        Uri uri = OnyxFileProviderUtil.getUriForFile(context, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivitySafely(context, Intent.createChooser(intent, file.getName()));
    }
}
