package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.net.Uri;

public class NewShapeDatabaseContentProvider {

    public static final String BASE_CONTENT_URI = "content://";
    /**
     * Final here, unlike the group and note helpers, so buildCommonUri always targets this
     * authority.
     */
    public static final String AUTHORITY = "com.vallezo.android.sdk.shape.ContentProvider";

    public static Uri buildCommonUri(String ...segments) {
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + AUTHORITY).buildUpon();
        for (String segment : segments) {
            builder.appendPath(segment);
        }
        return builder.build();
    }
}
