package com.vallezo.android.sdk.scribble.data;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * A note page that holds its shapes itself rather than reading them through a note provider:
 * loading and saving are the subclass's (see HWRPage). On its own it has nothing to read or write,
 * so loading only marks it loaded.
 */
public class NotePage extends com.vallezo.android.boox.note.data.note.NotePage {

    public void ensurePageLoaded(@Nullable Context context) {
        if (isLoaded()) {
            return;
        }
        loadPage(context);
    }

    public void loadPage(@Nullable Context context) {
        setLoaded(true);
    }

    public boolean savePage(Context context) {
        return true;
    }
}
