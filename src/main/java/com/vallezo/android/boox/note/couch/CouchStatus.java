/*
 * Integer state codes that CouchHolder stores in its atomic state field.
 */
package com.vallezo.android.boox.note.couch;

public class CouchStatus {
    public static final int OPEN = 0;
    public static final int SYNCING = 1;
    public static final int STOP = 2;

}
