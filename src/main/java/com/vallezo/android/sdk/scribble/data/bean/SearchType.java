/*
 * Lists which note fields a search can match; by default, title and tag.
 */
package com.vallezo.android.sdk.scribble.data.bean;

public enum SearchType {
    TITLE,
    CONTENT_TYPED_TEXT,
    CONTENT_HWR_TEXT,
    TAG;

    /**
     * Builds a new array on each call, so callers may modify it.
     */
    public static SearchType[] defaultSearchTypes() {
        return new SearchType[]{SearchType.TITLE, SearchType.TAG};
    }
}
