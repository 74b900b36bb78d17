/*
 * Deletes rows behind a content URI through the ContentResolver of DBFlow's context and logs when
 * the returned count is negative.
 */
package com.vallezo.android.sdk.data.utils;

import android.net.Uri;

import com.vallezo.android.sdk.utils.Debug;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

public class ContentResolverUtils {

    public static int delete(Uri uri, OperatorGroup queryArgs) {
        // The selection arguments are null, so any values must already be written into the
        // OperatorGroup query text.
        int deleted = FlowManager.getContext().getContentResolver().delete(uri, queryArgs.getQuery(), null);
        if (deleted < 0) {
            Debug.e("ContentResolver delete fail! Uri = " + uri.toString() + ", queryArgs = " + queryArgs.getQuery());
        }
        return deleted;
    }
}
