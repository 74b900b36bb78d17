package com.vallezo.android.sdk.data.db;

import android.net.Uri;

import app.util.CodeHelpers;

public class OnyxFolderSyncContentProvider {
    public final static String BASE_CONTENT_URI = "content://";
    public static String AUTHORITY = "com.vallezo.sync.database.OnyxFolderSyncContentProvider";

    public static Uri buildCommonUri(String... paths) {
        String baseUri = CodeHelpers.newBuilderWithString(BASE_CONTENT_URI).append(AUTHORITY).toString();
        Uri parseUri = Uri.parse(baseUri);
        Uri.Builder builder = parseUri.buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }
}
