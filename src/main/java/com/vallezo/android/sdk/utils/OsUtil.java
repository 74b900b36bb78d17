package com.vallezo.android.sdk.utils;

import android.system.ErrnoException;
import android.system.Os;

public class OsUtil {

    /**
     * Sets an environment variable of this process; false when the platform refuses.
     */
    public static boolean setenv(String name, String value, boolean overwrite) {
        try {
            Os.setenv(name, value, overwrite);
            return true;
        } catch (ErrnoException | RuntimeException e) {
            Debug.w(OsUtil.class, e);
            return false;
        }
    }
}
