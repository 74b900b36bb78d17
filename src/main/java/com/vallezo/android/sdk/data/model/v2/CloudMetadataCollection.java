package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.MetadataCollection;

/**
 * Stored in the `CloudMetadataCollection` table; the columns are those of CloudMetadataCollection_Table.
 */
public class CloudMetadataCollection extends MetadataCollection {
}
