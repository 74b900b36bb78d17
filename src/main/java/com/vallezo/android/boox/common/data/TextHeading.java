/*
 * Text levels: body text or heading levels H1 to H3.
 */
package com.vallezo.android.boox.common.data;

public enum TextHeading {
    BODY, H1, H2, H3
}
