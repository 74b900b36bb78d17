/*
 * Builds the content URI for the ConfigKeyValueItem endpoint once, at class initialization, by
 * passing that single path segment to the note config provider's shared URI builder.
 */
package com.vallezo.android.sdk.scribble.data.endpoint;

import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.contentprovider.NoteConfigContentProvider;

public class ConfigItemEndpoint {
    public static final String ENDPOINT = "ConfigKeyValueItem";

    public static Uri CONTENT_URI = buildUri(ENDPOINT);

    private static Uri buildUri(String... paths) {
        return NoteConfigContentProvider.buildCommonUri(paths);
    }
}
