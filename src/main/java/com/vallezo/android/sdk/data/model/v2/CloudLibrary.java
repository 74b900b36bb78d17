package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.Library;

/**
 * Stored in the `CloudLibrary` table; the columns are those of CloudLibrary_Table.
 */
public class CloudLibrary extends Library {
}
