/*
 * Exposes the content URI of the folder-sync table on its own content provider, built once at
 * class load from ENDPOINT.
 */
package com.vallezo.android.sdk.data.db.table;

import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxFolderSyncContentProvider;

public class OnyxFolderSyncProvider {
    public static final String ENDPOINT = "OnyxFolderSyncModel";
    public static Uri CONTENT_URI = buildPathUri(ENDPOINT);

    private static Uri buildPathUri(String... path) {
        return OnyxFolderSyncContentProvider.buildCommonUri(path);
    }
}
