/*
 * Integer codes for a record's import or export state, with NONE as zero.
 */
package com.vallezo.android.sdk.scribble.data.bean;

public class PBRecordStatus {
    public static final int NONE = 0;
    public static final int IMPORTED = 1;
    public static final int EXPORTED = 2;
    public static final int EMBEDDED = 3;
}
