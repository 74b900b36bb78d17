package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.db.OnyxStatisticsDatabase;

/**
 * The first statistics migration: brings a version-1 table up to the current columns.
 */
public class Migration_2_OnyxStatisticsModel extends OnyxStatisticsDatabase.CurrentColumnsMigration {
    public Migration_2_OnyxStatisticsModel(Class<OnyxStatisticsModel> table) {
        super(table);
    }
}
