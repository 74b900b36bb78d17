/*
 * Builds the content URI for the GroupInfoModel endpoint once, at class initialization, by passing
 * that single path segment to the group database provider's shared URI builder.
 */
package com.vallezo.android.sdk.scribble.data.endpoint;

import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.contentprovider.GroupDatabaseContentProvider;

public class GroupInfoModelEndpoint {

    public static final String ENDPOINT = "GroupInfoModel";

    public static Uri CONTENT_URI = buildUri(ENDPOINT);

    private static Uri buildUri(String... paths) {
        return GroupDatabaseContentProvider.buildCommonUri(paths);
    }

}
