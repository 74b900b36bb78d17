package com.vallezo.android.sdk.data.model.share;

/**
 * A link through which a shared file can be opened.
 */
public class ShareUrl {
    public String url;
}
