/*
 * Exposes the content URI of the account table on the Onyx account provider; same endpoint name as
 * the KSync one, different provider.
 */
package com.vallezo.android.sdk.data.db.table;

import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxAccountContentProvider;

public class OnyxAccountProvider {
    public static final String ENDPOINT = "OnyxAccountModel";
    public static Uri CONTENT_URI = buildPathUri(ENDPOINT);

    private static Uri buildPathUri(String... path) {
        return OnyxAccountContentProvider.buildCommonUri(path);
    }
}
