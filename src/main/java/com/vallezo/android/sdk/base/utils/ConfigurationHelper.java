/*
 * Keeps a snapshot of a Configuration and reports whether a new one differs in watched
 * ActivityInfo.CONFIG_* bits. initConfiguration must run first, because the comparisons call diff
 * on the snapshot. onConfigurationChanged compares the new configuration against the old snapshot
 * before replacing it. By default, only locale changes count.
 */
package com.vallezo.android.sdk.base.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.vallezo.android.sdk.utils.Debug;

public class ConfigurationHelper {
    /**
     * Only a locale change counts as a change unless setWatchConfigArray replaces this list.
     */
    public static final int[] DEFAULT_WATCH_CONFIG_ARRAY = {ActivityInfo.CONFIG_LOCALE};
    private Configuration configuration;
    private int[] watchConfigArray = DEFAULT_WATCH_CONFIG_ARRAY;

    public Configuration getConfiguration() {
        return configuration;
    }

    public void initConfiguration(Context context, Resources resources) {
        // Stores a copy, so later changes to the resources' Configuration do not alter the
        // snapshot.
        configuration = new Configuration(resources.getConfiguration());
    }

    public boolean isConfigurationChanged(Configuration newConfig) {
        // Returns true at the first watched constant that differs. An empty array always gives
        // false.
        for (int configValue : watchConfigArray) {
            if (isConfigurationChanged(newConfig, configValue)) {
                Debug.d(getClass(), "onConfigurationChanged config constant = " + configValue);
                return true;
            }
        }
        return false;
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public boolean isOrientationChanged(Configuration newConfig) {
        return isConfigurationChanged(newConfig, ActivityInfo.CONFIG_ORIENTATION);
    }

    public boolean onConfigurationChanged(Context context, Resources resources, Configuration newConfig) {
        // The comparison must happen before the snapshot is replaced. Diffing after the
        // replacement would compare the new config with itself and report nothing.
        boolean changed = isConfigurationChanged(newConfig);
        configuration = new Configuration(newConfig);
        return changed;
    }

    public ConfigurationHelper setWatchConfigArray(int[] watchConfigArray) {
        // The array is kept as given and must be non-null, because the loop in
        // isConfigurationChanged iterates over it.
        this.watchConfigArray = watchConfigArray;
        return this;
    }

    public boolean isConfigurationChanged(Configuration newConfig, int constant) {
        // diff sets a bit for each field that differs. For example, with a locale-and-orientation
        // diff, checking CONFIG_ORIENTATION returns true. A constant with several bits needs all
        // of them set.
        return (configuration.diff(newConfig) & constant) == constant;
    }
}
