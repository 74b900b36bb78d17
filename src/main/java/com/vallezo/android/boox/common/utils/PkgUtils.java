/*
 * Starts the system installer for an APK file at a given path. installAPK first checks that the
 * file exists. On Android O and later it also checks the permission to install from unknown
 * sources; if that is missing, it opens the settings screen and stops. It then builds the intent
 * and starts it only if some activity can handle it. getInstallPendingIntent builds the same
 * intent but skips the permission check and does not start it.
 */
package com.vallezo.android.boox.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.account.about.AboutActivity;

import java.io.File;

public class PkgUtils {

    /**
     * The MIME type that install intents carry.
     */
    private static String apkMimeType = "application/vnd.android.package-archive";
    /**
     * Added to the package name to form the FileProvider authority. getUriForFile throws
     * IllegalArgumentException if no provider with that authority is declared.
     */
    private static String fileProviderSuffix = ".fileProvider";

    private static boolean checkInstallPermission(Context context) {
        // Before O there is no per-app permission to check, so the result is always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                // Returns false after opening settings, so the caller must call installAPK again
                // once the user has granted the permission.
                openUnknownSourcesSettings(context);
                return false;
            }
        }
        return true;
    }

    private static Intent createInstallIntent(File file) throws Throwable {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces every flag, so it must come before addFlags; otherwise NEW_TASK
            // would drop the read grant the installer needs for the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses the application context, not the caller's, to resolve the package name and
            // provider.
            Context context = BooxApplication.getApplication();
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + fileProviderSuffix, file);
            intent.setDataAndType(uri, apkMimeType);
        } else {
            // Before N, a plain file URI can be passed to the installer.
            intent.setDataAndType(Uri.fromFile(file), apkMimeType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void openUnknownSourcesSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent getInstallPendingIntent(final String path) {
        Logger.d(AboutActivity.class, "install APK path " + path);
        File file = new File(path);
        // A missing file returns null, so callers must check for it.
        if (!file.exists()) {
            Logger.d(AboutActivity.class, "file not exist");
            return null;
        }

        try {
            return createInstallIntent(file);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void installAPK(Context context, String path) {
        Logger.d(AboutActivity.class, "install APK path " + path);
        File file = new File(path);
        if (!file.exists()) {
            Logger.d(AboutActivity.class, "file not exist");
            return;
        }

        if (!checkInstallPermission(context)) {
            return;
        }

        try {
            Intent intent = createInstallIntent(file);
            // Returns quietly when no activity handles the intent, rather than letting
            // startActivity throw ActivityNotFoundException.
            if (!(context.getPackageManager().queryIntentActivities(intent, 0).size() > 0)) {
                return;
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
