package com.vallezo.android.sdk.utils;

import java.util.UUID;

/**
 * Random ids: randomUUID without dashes (32 hex digits), randomRawUUID in the standard form.
 */
public class UUIDUtils {

    public static String randomUUID() {
        return randomRawUUID().replace("-", "");
    }

    public static String randomRawUUID() {
        return UUID.randomUUID().toString();
    }
}
