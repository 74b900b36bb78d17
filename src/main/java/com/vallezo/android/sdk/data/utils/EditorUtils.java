/*
 * Finds the activities that accept ACTION_PROCESS_TEXT for plain text, drops those in excluded
 * packages or ones this app may not start, and builds explicit read-only intents aimed at one
 * chosen result. loadSupportedActivities does the query and the filtering,
 * loadSupportedActivityList pairs each result with its display label, and
 * createProcessTextIntentForResolveInfo turns one result back into a launchable intent, to which
 * JumpUtils.sendProcessTextIntent adds the text.
 */
package com.vallezo.android.sdk.data.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditorUtils {

    public static final String MIME_TYPE_TEXT = "text/plain";
    public static final int NO_FLAG = 0;

    /**
     * The query template and every launch intent both start from this, so what is queried and what
     * is launched share the same action and type.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static Intent createProcessTextIntent() {
        return new Intent()
                .setAction(Intent.ACTION_PROCESS_TEXT)
                .setType(MIME_TYPE_TEXT);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean isResolveInfoAccessible(final Context context, final ResolveInfo resolveInfo) {
        // An activity in the caller's own package counts as reachable even when it is not
        // exported.
        if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
            return true;
        }
        if (!resolveInfo.activityInfo.exported) {
            return false;
        }
        // An exported activity from another package is reachable only if it demands no permission
        // or the caller already holds that permission; checkSelfPermission is why this method is
        // marked for API level M.
        return resolveInfo.activityInfo.permission == null
                || context.checkSelfPermission(resolveInfo.activityInfo.permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Intent createProcessTextIntentForResolveInfo(final ResolveInfo info) {
        // Read-only tells the receiving activity it cannot hand back replacement text, and
        // setClassName pins the intent to exactly the resolved activity.
        return createProcessTextIntent()
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    public static List<ResolveInfo> loadSupportedActivities(final Context context) {
        List<String> excludePackages = Collections.singletonList("com.vallezo.dict");
        return loadSupportedActivities(context, excludePackages);
    }

    /**
     * Returns the same filtered activities in the same order, each paired with its label as loaded
     * through the package manager.
     */
    public static List<Pair<ResolveInfo, String>> loadSupportedActivityList(final Context context, final List<String> excludePackage) {
        List<Pair<ResolveInfo, String>> result = new ArrayList<>();
        List<ResolveInfo> resolveInfoList = loadSupportedActivities(context, excludePackage);
        for (ResolveInfo item : resolveInfoList) {
            String label = StringUtils.safelyGetStr(item.loadLabel(context.getPackageManager()));
            result.add(new Pair<>(item, label));
        }
        return result;
    }

    public static List<ResolveInfo> loadSupportedActivities(final Context context, final List<String> excludePackage) {
        final List<ResolveInfo> result = new ArrayList<>();
        // With flags of zero no extra match options are requested; an activity is then kept only
        // if its package is not in excludePackage and isResolveInfoAccessible accepts it.
        final List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(
                createProcessTextIntent(), NO_FLAG);
        for (ResolveInfo info : resolveInfoList) {
            if (CollectionUtils.contains(excludePackage, info.activityInfo.packageName)) {
                continue;
            }
            if (!isResolveInfoAccessible(context, info)) {
                continue;
            }
            result.add(info);
        }
        return result;
    }

}
