package com.vallezo.android.sdk.data.utils;

import android.content.Context;

import java.io.File;

public class CloudUtils {

    /**
     * A token "abc" becomes "Bearer abc", the authorization header value the cloud expects.
     */
    public static String getBearerToken(String token) {
        return "Bearer " + token;
    }

    /**
     * The cache folder of one cloud item (for example a pushed book) under the app's files; it is
     * created when missing.
     */
    public static File dataCacheDirectory(Context context, String associationId) {
        File dir = new File(new File(context.getFilesDir(), "cloud"), associationId);
        dir.mkdirs();
        return dir;
    }
}
