package com.raizlabs.android.dbflow.config;

import android.graphics.PointF;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.vallezo.android.sdk.data.converter.PointFConverter;
import com.vallezo.android.sdk.data.model.DBFlowTypeConverters;

import java.util.Date;
import java.util.List;

/**
 * This is generated code. Please do not modify. Holds the databases of the sdk data module
 * (accounts, content, cloud, statistics, sync, system config) and its type converters.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // Registered before the databases: each table takes its Date converter from here.
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        typeConverters.put(PointF.class, new PointFConverter());
        typeConverters.put(List.class, new DBFlowTypeConverters.RectangleListConverter());
        new AccountDatabaseAccountDatabase_Database(this);
        new ContentDatabaseContentDatabase_Database(this);
        new OnyxSyncDatabaseOnyxSyncDatabase_Database(this);
        new OnyxCloudDatabaseOnyxCloudDatabase_Database(this);
        new OnyxStatisticsDatabaseOnyxStatisticsDatabase_Database(this);
        new SystemConfigDatabaseSystemConfigDatabase_Database(this);
    }
}
