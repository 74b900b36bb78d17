package com.vallezo.android.sdk.data.model.v2;

/**
 * The detail of a reading-guidance entry, kept as JSON with it.
 */
public class PreGuidanceDetail {
}
