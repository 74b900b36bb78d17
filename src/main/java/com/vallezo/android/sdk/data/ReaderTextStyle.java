package com.vallezo.android.sdk.data;

/**
 * The text layout a reader anchor was taken with.
 */
public class ReaderTextStyle {
}
