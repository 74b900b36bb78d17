package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.net.Uri;

import app.util.CodeHelpers;

public class NoteConfigContentProvider {
    public static final String BASE_CONTENT_URI = "content://";
    /**
     * Not final and read on every buildCommonUri call; the provider reads it only once, in
     * onCreate.
     */
    public static String AUTHORITY = "com.vallezo.system.database.NoteConfigProvider";

    public static Uri buildCommonUri(String ...segments) {
        Uri.Builder builder = Uri.parse(CodeHelpers.newBuilderWithString(BASE_CONTENT_URI).append(AUTHORITY).toString()).buildUpon();
        for (String segment : segments) {
            builder.appendPath(segment);
        }
        return builder.build();
    }
}
