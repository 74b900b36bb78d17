package com.vallezo.android.sdk.utils;

import android.content.Intent;
import android.net.Uri;

import com.vallezo.android.sdk.common.provider.OnyxFileProviderUtil;

import java.io.File;

public class ViewDocumentUtils {

    /**
     * An intent to open the file in a viewer for its type, with read access to it.
     */
    public static Intent viewActionIntentWithMimeType(File file) {
        Uri uri = OnyxFileProviderUtil.getUriForFile(ResManager.getAppContext(), file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, MimeTypeUtils.mimeType(FileUtils.getFileExtension(file)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
