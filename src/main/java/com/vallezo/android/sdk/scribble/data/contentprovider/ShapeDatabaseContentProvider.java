package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.net.Uri;

public class ShapeDatabaseContentProvider {

    public static final String BASE_CONTENT_URI = "content://";
    public static final String AUTHORITY_DEFAULT = "com.vallezo.android.sdk.note.ContentProvider";
    /**
     * Not final: buildCommonUri reads the current value on every call, so reassigning it changes
     * every URI built afterwards.
     */
    public static String AUTHORITY =  AUTHORITY_DEFAULT;

    public static Uri buildCommonUri(String ...segments) {
        return buildCommonUriWithAuthority(AUTHORITY, segments);
    }

    public static Uri buildCommonUriWithAuthority(String authority, String ...segments) {
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + authority).buildUpon();
        for (String segment : segments) {
            builder.appendPath(segment);
        }
        return builder.build();
    }
}
