/*
 * Wraps one HWRDocument, created with the helper, and forwards page lookup, open and save to it;
 * getDocument hands out that same instance, so callers share its page cache.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;

import androidx.annotation.NonNull;

public class HWRDocumentHelper {
    private HWRDocument document = new HWRDocument();

    public HWRDocument getDocument() {
        return document;
    }

    @NonNull
    public HWRPage getHWRPage(@NonNull String pageUniqueId) {
        return document.getHWRPage(pageUniqueId);
    }

    public void open(String documentPath) {
        document.open(documentPath);
    }

    public void save(Context context) {
        document.save(context);
    }
}
