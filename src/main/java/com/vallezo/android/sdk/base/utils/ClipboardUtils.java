package com.vallezo.android.sdk.base.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * Adds reading Uris from an Intent's ClipData to the SDK ClipboardUtils.
 */
public class ClipboardUtils extends com.vallezo.android.sdk.utils.ClipboardUtils {

    /**
     * The Uris of the intent's clip items, in order; null when it carries none.
     */
    public static Uri[] getClipDataUris(Intent intent) {
        ClipData clipData = intent == null ? null : intent.getClipData();
        if (clipData == null || clipData.getItemCount() == 0) {
            return null;
        }
        Uri[] uris = new Uri[clipData.getItemCount()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = clipData.getItemAt(i).getUri();
        }
        return uris;
    }
}
