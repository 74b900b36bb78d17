/*
 * Builds the content URI for the HWRDataModel endpoint once, at class initialization, by passing
 * that single path segment to the new-shape database provider's shared URI builder.
 */
package com.vallezo.android.sdk.scribble.data.endpoint;

import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.contentprovider.NewShapeDatabaseContentProvider;

public class HWRDataModelEndpoint {
    public static final String ENDPOINT = "HWRDataModel";

    public static Uri CONTENT_URI = buildUri(ENDPOINT);

    private static Uri buildUri(String... paths) {
        return NewShapeDatabaseContentProvider.buildCommonUri(paths);
    }
}
