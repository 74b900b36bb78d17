package com.vallezo.android.sdk.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The database of the folder and note sync records.
 */
@Database(version = OnyxSyncDatabase.VERSION)
public class OnyxSyncDatabase {
    public static final String NAME = "OnyxSyncDatabase";
    public static final int VERSION = 2;
}
