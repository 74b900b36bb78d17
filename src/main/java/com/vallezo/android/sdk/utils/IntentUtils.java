package com.vallezo.android.sdk.utils;

import android.os.Bundle;

public class IntentUtils {

    /**
     * The value under key when the bundle holds one of the default's type, else the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getExtra(Bundle bundle, String key, T defaultValue) {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (T) value;
    }
}
