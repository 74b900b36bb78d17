/*
 * Count totals for rich text: words, characters, and characters without spaces.
 */
package com.vallezo.android.sdk.base.data.richtext;

public class RichTextStatistics {

    public int characterNoSpace;

    public int words;

    public int character;
}
