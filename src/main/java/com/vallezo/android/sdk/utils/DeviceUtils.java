package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * An id that stays the same for this app on this device: the platform's ANDROID_ID.
     */
    public static String getDeviceUniqueId(Context context) {
        return StringUtils.safelyGetStr(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
