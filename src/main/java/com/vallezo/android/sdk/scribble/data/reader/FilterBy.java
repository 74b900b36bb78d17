/*
 * Int codes for filtering cloud notes (0), local notes (1) or both (2).
 */
package com.vallezo.android.sdk.scribble.data.reader;

public class FilterBy {

    public static final int CLOUD_NOTE = 0;
    public static final int LOCAL_NOTE = 1;
    public static final int ALL_NOTE = 2;
}
