/*
 * Installs APK files through the system package installer. installAPK first checks that the file
 * exists. On API 26 and later it then checks the unknown-sources permission and opens that
 * settings screen when the permission is missing. Only after both checks does it start the view
 * intent built by createInstallIntent, and getInstallPendingIntent returns the same intent without
 * starting it.
 */
package com.vallezo.android.sdk.base.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;

import java.io.File;

public class PackageUtils extends com.vallezo.android.sdk.utils.PackageUtils {
    public static final String MINE_TYPE_PACKAGE_ARCHIVE = "application/vnd.android.package-archive";
    public static final String FILE_PROVIDER_SUFFIX = ".fileProvider";

    @SuppressLint("NewApi")
    public static boolean checkInstallPermission(Context context) {
        // A false result means the settings screen was just opened. The install is not attempted,
        // and the user must retry after granting the permission.
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.O) && !context.getPackageManager().canRequestPackageInstalls()) {
            startInstallPermissionSettingActivity(context);
            return false;
        }
        return true;
    }

    public static Intent getInstallPendingIntent(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Debug.w("PackageUtils apk file isn't exist:" + path);
            return null;
        }
        return createInstallIntent(file);
    }

    private static Intent createInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        // From API 24 the file is shared as a content URI from a FileProvider. Its authority is
        // the package name plus FILE_PROVIDER_SUFFIX, which must match a provider the app
        // declares. The read grant lets the installer open that URI.
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.N)) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(ResManager.getAppContext(), ResManager.getAppContext().getPackageName() + FILE_PROVIDER_SUFFIX, file);
        } else {
            data = Uri.fromFile(file);
        }
        // setFlags above replaces any earlier flags, so NEW_TASK is added afterwards. It lets the
        // intent start from a context that is not an activity.
        return intent.setDataAndType(data, MINE_TYPE_PACKAGE_ARCHIVE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean installAPK(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            Debug.w("PackageUtils apk file isn't exist:" + path);
            return false;
        }
        if (!checkInstallPermission(context)) {
            return false;
        }
        // Any error raised while starting the activity is caught and reported as false.
        try {
            ActivityUtil.startActivitySafely(context, createInstallIntent(file));
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void startInstallPermissionSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // NEW_TASK allows this screen to be launched from an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
