/*
 * Exposes the content URI of the account table on the KSync account provider, built once at class
 * load from ENDPOINT.
 */
package com.vallezo.android.sdk.data.db.table;

import android.net.Uri;

import com.vallezo.android.sdk.data.db.KSyncAccountContentProvider;

public class KSyncAccountProvider {
    public static final String ENDPOINT = "OnyxAccountModel";
    public static Uri CONTENT_URI = buildPathUri(ENDPOINT);

    private static Uri buildPathUri(String... path) {
        return KSyncAccountContentProvider.buildCommonUri(path);
    }
}
