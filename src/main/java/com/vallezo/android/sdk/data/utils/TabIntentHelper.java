/*
 * Builds, parses and dispatches tab-navigation requests for a home activity that hosts tabs. A
 * request is a TabIntentData serialized to JSON under the "json" extra. startActivity either posts
 * it as a SwitchTabEvent on an EventBus when the caller already is the home activity, or launches
 * an intent with the configured main-activity action, falling back to the system home screen if
 * that launch fails. On the receiving side, parseIntent maps a downloads-view intent straight to
 * the storage tab and otherwise decodes the JSON extra, defaulting to NOTHING. The home activity's
 * class name is resolved from the main action and cached in static state, so setMainActivityAction
 * should run before the first lookup.
 */
package com.vallezo.android.sdk.data.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.ApplicationUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.MultiWindowUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class TabIntentHelper {

    /**
     * Action for openMiddlewareActivity; that launch uses NO_HISTORY, so the activity is not kept
     * in the back stack.
     */
    public static final String MIDDLEWARE_ACTIVITY_ACTION = "com.vallezo.action.MIDDLEWARE";

    public static final int NO_INTENT_FLAG = -1;
    public static final String MAIN_ACTIVITY_ACTION = "com.vallezo.intent.action.MAIN_ACTIVITY";
    public static final String CHILD_MAIN_ACTIVITY_ACTION = "com.vallezo.intent.action.CHILD_MAIN_ACTIVITY";

    public static final String KEY_JSON = "json";
    /**
     * Used both as the launch action in startActivity and as the query action when resolving the
     * home class name.
     */
    private static String mainActivityAction = MAIN_ACTIVITY_ACTION;
    /**
     * Filled by getMainHomeActivityName once a matching activity resolves; until then every call
     * queries again, and a later setMainActivityAction does not clear it.
     */
    private static String mainHomeActivityName;
    /**
     * Backs shouldSaveAction; it holds only OPEN_ACCOUNT_MANAGER, added in an instance initializer
     * of an anonymous HashSet subclass.
     */
    private static Set<TabAction> savedActions = new HashSet<TabAction>() {{
        add(TabAction.OPEN_ACCOUNT_MANAGER);
    }};

    /**
     * Navigation request passed between activities; JSONUtils serializes the whole object, so
     * these public fields are what parseBundle reads back.
     */
    public static class TabIntentData {
        public TabAction action;
        public Bundle bundle;
        public String jumpPath;

        public int intentFlag = NO_INTENT_FLAG;

        public TabIntentData setIntentFlag(int intentFlag) {
            this.intentFlag = intentFlag;
            return this;
        }

        public TabIntentData setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public TabIntentData setJumpPath(String jumpPath) {
            this.jumpPath = jumpPath;
            return this;
        }

        public TabIntentData setAction(TabAction action) {
            this.action = action;
            return this;
        }

        public TabIntentData(TabAction action) {
            this.action = action;
        }

        /**
         * Also the fallback in parseBundle, so a null bundle or a null parse result becomes a
         * NOTHING request.
         */
        public TabIntentData() {
            this.action = TabAction.NOTHING;
        }

        @Override
        public String toString() {
            return TabIntentData.class.getSimpleName() + ":" + JSONUtils.toJson(this);
        }
    }

    @Nullable
    private static TabIntentData tabDataFromIntent(Intent intent) {
        String action = intent.getAction();
        if (StringUtils.isNullOrEmpty(action)) {
            return null;
        }
        Debug.d("getTabDataByAction", action);
        switch (action) {
            case Intent.ACTION_VIEW_DOWNLOADS:
                // Example: a downloads-view intent yields OPEN_STORAGE with jumpPath set to the
                // public Downloads directory's absolute path, with no bundle and the default flag.
                return new TabIntentData()
                        .setAction(TabAction.OPEN_STORAGE)
                        .setJumpPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
            default:
                return null;
        }
    }

    public static void openMiddlewareActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(MIDDLEWARE_ACTIVITY_ACTION);
        intent.putExtras(bundle);
        // NO_HISTORY is OR-ed onto whatever flags putExtras left in place rather than replacing
        // them.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
        // A non-activity context has no task to start into, so NEW_TASK is needed there.
        if (!ActivityUtil.isActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityUtil.startActivitySafely(context, intent);
    }

    @NonNull
    public static TabIntentData parseBundle(@Nullable Bundle bundle) {
        if (bundle == null) {
            return new TabIntentData();
        }
        String json = bundle.getString(KEY_JSON);
        Debug.d("TabIntentHelper", json);
        TabIntentData data = JSONUtils.parseObject(json, TabIntentData.class);
        if (data == null) {
            data = new TabIntentData();
        }
        return data;
    }

    @NonNull
    public static TabIntentData parseIntent(Intent intent) {
        TabIntentData tabData = tabDataFromIntent(intent);
        if (tabData != null) {
            return tabData;
        }
        return parseBundle(intent.getExtras());
    }

    /**
     * Drops only the request JSON; any other extras stay in the bundle.
     */
    public static void removeBundleJSONKey(@Nullable Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.remove(KEY_JSON);
    }

    /**
     * An empty action makes tabDataFromIntent return null, and the JSON extra is overwritten with
     * an empty string rather than removed.
     */
    public static void resetIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.setAction("");
        intent.putExtra(KEY_JSON, "");
    }

    private static void applyTabIntentFlags(TabIntentData data, Intent intent) {
        // NO_INTENT_FLAG (-1) means "keep the intent's flags". Any other value replaces all flags via
        // setFlags.
        if (data.intentFlag != NO_INTENT_FLAG) {
            intent.setFlags(data.intentFlag);
        }
        // NEW_TASK is added after the optional setFlags so a replacement flag value cannot drop
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static String getMainActivityAction() {
        return mainActivityAction;
    }

    public static void setMainActivityAction(String action) {
        mainActivityAction = action;
    }

    public static String getMainHomeActivityName(Context context) {
        if (mainHomeActivityName == null) {
            // Queries activities matching the current main action, filtered by the ApplicationUtil
            // predicate, and keeps the first match's class name.
            ResolveInfo resolveInfo = CollectionUtils.getFirst(ApplicationUtil.queryMatchResolveInfo(context, mainActivityAction, ApplicationUtil::isOnyxApp));
            if (resolveInfo != null) {
                mainHomeActivityName = resolveInfo.activityInfo.name;
            }
        }
        return mainHomeActivityName;
    }

    public static boolean shouldSaveAction(TabAction action) {
        return savedActions.contains(action);
    }

    /**
     * Goes through the EventBus overload, so when called from the home activity with a bus the
     * storage tab switches in place without a new launch.
     */
    public static void gotoStoragePath(Context context, EventBus eventBus, String path) {
        TabIntentData intentData = new TabIntentData()
                .setAction(TabAction.OPEN_STORAGE)
                .setJumpPath(path);
        startActivity(context, eventBus, intentData);
    }

    public static void startHomeActivity(Context context) {
        // A default request carries action NOTHING, so the home activity opens without a tab being
        // chosen.
        startActivity(context, new TabIntentData());
    }

    public static void startActivity(Context context, TabIntentData data) {
        // Passing a null EventBus means an intent is always launched, even when the context is the
        // home activity.
        startActivity(context, null, data);
    }

    public static void startActivity(Context context, TabAction action) {
        startActivity(context, null, new TabIntentData(action));
    }

    private static void startFallbackHomeActivity(Context context) {
        Debug.e("start main activity fail, fallbackHomeIntent");
        Intent fallbackHomeIntent = new Intent(Intent.ACTION_MAIN);
        fallbackHomeIntent.addCategory(Intent.CATEGORY_HOME);
        MultiWindowUtils.startActivitySafely(context, fallbackHomeIntent);
    }

    public static void startActivity(Context context, @Nullable EventBus eventBus, TabIntentData data) {
        // Both checks are needed: the context's runtime class must equal the resolved home class
        // name and a bus must be present; otherwise the code falls through to an intent launch.
        if (context.getClass().getName().equals(getMainHomeActivityName(context))
                && eventBus != null) {
            eventBus.post(new SwitchTabEvent(data));
            return;
        }
        // Example: an OPEN_SETTING request with the default flag becomes an intent with the main
        // action, only NEW_TASK as its flag, and the request JSON under "json".
        Intent intent = new Intent(getMainActivityAction());
        applyTabIntentFlags(data, intent);
        String json = JSONUtils.toJson(data);
        Debug.d(json);
        intent.putExtra(KEY_JSON, json);
        // The fallback runs only when startActivitySafely reports failure by returning false.
        if (!MultiWindowUtils.startActivitySafely(context, intent)) {
            startFallbackHomeActivity(context);
        }
    }

    public static boolean isHomeActivityAlive(final Context context) {
        // Integer.MAX_VALUE asks for as many running tasks as the device returns.
        List<ActivityManager.RunningTaskInfo> activityList = Device.currentDevice().getRunningTasksWithoutPermissionCheck(context, Integer.MAX_VALUE);
        if (CollectionUtils.isNullOrEmpty(activityList)) {
            Debug.w("getRunningTasksWithoutPermissionCheck result is empty!");
            // A null or empty task list is reported as alive, so callers get true when tasks
            // cannot be listed.
            return true;
        }
        for (ActivityManager.RunningTaskInfo task : activityList) {
            // Matches on each task's base activity, the one that started the task, not its top
            // activity.
            if (StringUtils.safelyEquals(getMainHomeActivityName(context), task.baseActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Payload posted by startActivity; subscribers get the same TabIntentData instance that was
     * passed in.
     */
    public static class SwitchTabEvent {
        public TabIntentData data;

        public SwitchTabEvent setData(TabIntentData data) {
            this.data = data;
            return this;
        }

        public SwitchTabEvent(TabIntentData data) {
            this.data = data;
        }

        public TabIntentData getData() {
            return data;
        }
    }

    /**
     * NOTHING is the value given to requests built with the no-argument constructor and to failed
     * parses.
     */
    public enum TabAction {
        NOTHING,
        OPEN_HOME,
        OPEN_LIBRARY,
        OPEN_STORAGE,
        OPEN_APPLICATION_MANAGEMENT,
        OPEN_SETTING,
        OPEN_APPS,
        OPEN_NOTE,
        OPEN_NOTE_SEARCH,
        OPEN_NOTE_BACKUP,
        OPEN_NOTE_COMMON_SETTING,
        OPEN_NOTE_AI_SETTING,
        OPEN_NOTE_PASSWORD_SETTING,
        OPEN_NOTE_AUTO_SAVE_SETTING,
        OPEN_NOTE_TAG_MANAGER,
        OPEN_NOTE_SYNC_SETTING,
        OPEN_NOTE_RECYCLE_BIN,
        OPEN_NOTE_GROUP_MESSAGE,
        OPEN_NOTE_GROUP_MEMBER,
        OPEN_ACCOUNT_MANAGER,
        OPEN_ONYX_ACCOUNT_LOGIN,
        OPEN_ONYX_ACCOUNT,
        OPEN_USER_ACCOUNT,
        OPEN_STATISTICS,
        OPEN_SHOP,
        OPEN_SERVER_SELECTION,
        OPEN_EAC_AUTO_START,
        OPEN_SYSTEM_DISPLAY,
        OPEN_SHOP_SETTINGS,
    }
}
