/*
 * Builds the content URI for the TagModel endpoint once, at class initialization, by passing that
 * single path segment to the shape database provider's shared URI builder.
 */
package com.vallezo.android.sdk.scribble.data.endpoint;

import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.contentprovider.ShapeDatabaseContentProvider;

public class TagModelEndpoint {

    public static final String ENDPOINT = "TagModel";

    public static Uri CONTENT_URI = buildUri(ENDPOINT);

    private static Uri buildUri(String... paths) {
        return ShapeDatabaseContentProvider.buildCommonUri(paths);
    }
}
