/*
 * Builds content URIs for the content database authority. BASE_CONTENT_URI joined with AUTHORITY
 * gives the root, and every argument is appended in order as one path segment, encoded by
 * Uri.Builder; with no arguments the bare root is returned.
 */
package com.vallezo.android.sdk.data.db;

import android.net.Uri;

import app.util.CodeHelpers;

public class OnyxDataBaseContentProvider {
    public static String AUTHORITY = "com.vallezo.content.database.ContentProvider";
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
