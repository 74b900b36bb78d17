/*
 * Holds two int constants, 0 and 1, used as storage type codes.
 */
package com.vallezo.android.sdk.data.model.ocs;

public class StorageType {
    public static final int TYPE_LIBRARY = 0;
    public static final int TYPE_DOCUMENT = 1;
}
