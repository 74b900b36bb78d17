/*
 * Extends Rome's link bean with an extension string, and the setter returns the link so calls can
 * chain.
 */
package com.vallezo.android.sdk.rome.data;

import com.rometools.rome.feed.synd.SyndLinkImpl;

public class FeedLink extends SyndLinkImpl {

    private String extension;

    public String getExtension() {
        return extension;
    }

    public FeedLink setExtension(String extension) {
        this.extension = extension;
        return this;
    }
}
