/*
 * Names the string labels for a note's source: the default local source and a local update.
 */
package com.vallezo.android.sdk.scribble.data.bean;

public class NoteSource {
    public static String DEFAULT_SOURCE = "Local";

    //Update from the local.
    public static String LOCAL_UPDATE_SOURCE = "Local_Update";
}
