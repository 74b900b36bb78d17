/*
 * Looks up names and versions through the PackageManager and answers with a fallback value instead
 * of NameNotFoundException when a package can't be found.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The label of the installed package, or the package name when it isn't installed.
     */
    public static String getAppDisplayName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            // String.valueOf turns the CharSequence label into a String.
            return String.valueOf(manager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * This app's version name; "" when unknown.
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details. versionName is null when the manifest
            // sets none, which is why the result goes through safelyGetStr.
            return StringUtils.safelyGetStr(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
