/*
 * Exposes the content URI of the tag table on the shared database content provider, built once at
 * class load.
 */
package com.vallezo.android.sdk.data.db.table;

import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxDataBaseContentProvider;

public class OnyxTagProvider {
    public static final String ENDPOINT = "Tag";
    public static Uri CONTENT_URI = buildPathUri(ENDPOINT);

    private static Uri buildPathUri(String... path) {
        return OnyxDataBaseContentProvider.buildCommonUri(path);
    }
}
