/*
 * Holds three string constants used as source labels, compared by their string values.
 */
package com.vallezo.android.sdk.data.model.ocs;

public class SourceType {
    public static final String LOCAL = "LOCAL";
    public static final String CLOUD = "CLOUD";
    public static final String LOCAL_UPDATE_SOURCE = "Local_Update";
}
