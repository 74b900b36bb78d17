/*
 * Integer codes for a cloud note save's progress: started, success, failure.
 */
package com.vallezo.android.sdk.data.config.cloudnote;

public class SaveCloudNoteStatus {

    public static final int STARTED = 0;
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
}
