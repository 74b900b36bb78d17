package com.vallezo.android.sdk.data;

/**
 * A range of a reader document (a page or a selection), as a reader anchor keeps it.
 */
public class PageRange {
}
