/*
 * Names of the inline marks that rich text can carry.
 */
package com.vallezo.android.sdk.base.data.richtext;

public enum RichTextMark {
    bold,
    code,
    highlight,
    italic,
    link,
    strike,
    textStyle,
    underline
}
