package com.vallezo.android.sdk.common.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// Uris for the app's own files, through the FileProvider the manifest declares as
 * "<application id>.fileProvider".
 */
public class OnyxFileProviderUtil {

    public static final String AUTHORITY_SUFFIX = ".fileProvider";

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }
}
