/*
 * Exposes the content URI of the note-sync table on its own content provider, built once at class
 * load from ENDPOINT.
 */
package com.vallezo.android.sdk.data.db.table;

import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxNoteSyncContentProvider;

public class OnyxNoteSyncProvider {
    public static final String ENDPOINT = "OnyxNoteSyncModel";
    public static Uri CONTENT_URI = buildPathUri(ENDPOINT);

    private static Uri buildPathUri(String... path) {
        return OnyxNoteSyncContentProvider.buildCommonUri(path);
    }
}
