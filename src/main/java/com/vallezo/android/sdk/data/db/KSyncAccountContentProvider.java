/*
 * Builds content URIs under the KSync account authority. BASE_CONTENT_URI plus AUTHORITY form the
 * root, and each argument is appended in order as one encoded path segment, so
 * buildCommonUri("IMAccountModel") reaches the provider's IM code and no arguments give the bare
 * root.
 */
package com.vallezo.android.sdk.data.db;

import android.net.Uri;

import app.util.CodeHelpers;

public class KSyncAccountContentProvider {
    public static String AUTHORITY = "com.vallezo.account.database.ContentProvider.KSyncAccountContentProvider";
    public static final String BASE_CONTENT_URI = "content://";

    public static Uri buildCommonUri(String... path) {
        Uri.Builder uriBuilder = Uri.parse(CodeHelpers.newBuilderWithString(BASE_CONTENT_URI)
                .append(AUTHORITY).toString()).buildUpon();
        for (String pathSegment : path) {
            uriBuilder.appendPath(pathSegment);
        }
        return uriBuilder.build();
    }
}
