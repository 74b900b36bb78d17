/*
 * Extends the SDK query helpers with a default sort field of updatedAt.
 */
package com.vallezo.android.boox.transfer.utils;

public class QueryUtils extends com.vallezo.android.sdk.data.utils.QueryUtils {

    public static String defaultSortBy() {
        return "updatedAt";
    }
}
