/*
 * String constants naming what a shape link points to: a document, a page number or a URL.
 */
package com.vallezo.android.sdk.scribble.data.bean;

public class ShapeLinkType {

    public static final String LINK_DOCUMENT = "DOCUMENT";

    public static final String LINK_PAGE_NUMBER = "PAGE_NUMBER";

    public static final String LINK_URL = "URL";
}
