/*
 * Serves strings, colors, drawables, dimensions and display sizes from two static contexts. init
 * must run before any lookup: appContext is the fallback, and getIdentifier and the real display
 * metrics use it directly, so before init those calls throw NullPointerException. An installed UI
 * context takes precedence for resources and theme. It is held weakly, so an Activity that is
 * destroyed without being uninstalled can still be collected, after which lookups fall back to the
 * application. Both fields are plain statics with no synchronization.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Resources of the running app from anywhere. init keeps the application's context; while an
 * Activity is installed as the UI context its resources (with its locale) are used instead.
 */
public class ResManager {

    private static Context appContext;
    private static WeakReference<Context> uiContext = new WeakReference<>(null);

    /**
     * Keeps the application context when it is usable yet, else the given context itself (as in
     * attachBaseContext, where the application has no base context of its own so far).
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // During attachBaseContext the Application is a ContextWrapper whose base is still null,
        // and calls through it would fail on that null base. A context that is not a wrapper
        // counts as usable.
        boolean usable = app != null && (!(app instanceof ContextWrapper) || ((ContextWrapper) app).getBaseContext() != null);
        appContext = usable ? app : context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void installUiContext(Context context) {
        uiContext = new WeakReference<>(context);
    }

    public static void uninstallUiContext() {
        uiContext = new WeakReference<>(null);
    }

    private static Context getContext() {
        // Reads the weak reference once into a local, so the null check and the returned value are
        // the same object even if collection happens in between.
        Context context = uiContext.get();
        return context != null ? context : appContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    /**
     * "" for 0 or a name that does not resolve.
     */
    public static String getStringSafely(int resId, Object... args) {
        // Id 0 is answered without any lookup; other ids that are not found raise
        // NotFoundException, caught below.
        if (resId == 0) {
            return "";
        }
        try {
            return getString(resId, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int[] getIntArray(int resId) {
        return getResources().getIntArray(resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    public static int getColor(int resId) {
        // Passing the current context's theme lets colors that depend on theme attributes resolve
        // against the Activity when one is installed.
        return getResources().getColor(resId, getContext().getTheme());
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId, getContext().getTheme());
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getDimens(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getIdentifier(String name, String type) {
        // The package always comes from appContext, even with a UI context installed.
        return getResources().getIdentifier(name, type, appContext.getPackageName());
    }

    private static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * The whole display, system bars included.
     */
    private static DisplayMetrics getRealDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        // The window service is reached through appContext, not the UI context.
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            // Without a window manager it falls back to the resource metrics, which may leave out
            // the system bars.
            return getDisplayMetrics();
        }
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth() {
        // Resource metrics follow the current configuration, so width and height swap with
        // orientation (1080x1920 in portrait becomes 1920x1080 in landscape). The longer and
        // shorter size methods give values that do not depend on orientation.
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static RectF getScreenRectF() {
        return new RectF(0, 0, getScreenWidth(), getScreenHeight());
    }

    public static int getLongerScreenSize() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static int getShorterScreenSize() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static int getLongerRealScreenSize() {
        DisplayMetrics metrics = getRealDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getShorterRealScreenSize() {
        DisplayMetrics metrics = getRealDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Width of the window in its current orientation.
     */
    public static int getWindowDefaultWidth() {
        // Same value as getScreenWidth: the window is taken to be the size given by the resource
        // metrics.
        return getScreenWidth();
    }

    public static int getWindowDefaultHeight() {
        return getScreenHeight();
    }

    public static boolean isLandscapeWindows() {
        // Reads the orientation of the current context's configuration, so with an Activity
        // installed it reflects that Activity.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
