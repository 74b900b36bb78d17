/*
 * Two-way mapping between an Anchor and its JSON string form.
 */
package com.vallezo.android.sdk.scribble.data.reader;

public interface ReaderAnchorConverter {
    Anchor convertToAnchor(final String anchorJson);
    String convertToAnchorJson(final Anchor anchor);

}
