package com.vallezo.android.sdk.base.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds reading shared Uris from an Intent to the SDK IntentUtils.
 */
public class IntentUtils extends com.vallezo.android.sdk.utils.IntentUtils {

    /**
     * The Uris in EXTRA_STREAM, whether it holds one Uri or a list; empty when none.
     */
    public static List<Uri> getExtraStreamUris(Intent intent) {
        List<Uri> uris = new ArrayList<>();
        if (intent == null || intent.getExtras() == null) {
            return uris;
        }
        Object extra = intent.getExtras().get(Intent.EXTRA_STREAM);
        if (extra instanceof Uri) {
            uris.add((Uri) extra);
        } else if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof Uri) {
                    uris.add((Uri) item);
                }
            }
        } else if (extra instanceof Parcelable[]) {
            for (Parcelable item : (Parcelable[]) extra) {
                if (item instanceof Uri) {
                    uris.add((Uri) item);
                }
            }
        }
        return uris;
    }

    /**
     * The non-null Uris of the intent's clip items, in order.
     */
    public static List<Uri> getUriListFromClipData(Intent intent) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = intent == null ? null : intent.getClipData();
        if (clipData == null) {
            return uris;
        }
        for (int i = 0; i < clipData.getItemCount(); i++) {
            Uri uri = clipData.getItemAt(i).getUri();
            if (uri != null) {
                uris.add(uri);
            }
        }
        return uris;
    }
}
