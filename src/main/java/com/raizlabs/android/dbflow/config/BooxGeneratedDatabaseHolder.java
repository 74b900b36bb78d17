package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * This is generated code. Please do not modify. Holds the databases of the app module (the
 * subscription database) and its type converters.
 */
public final class BooxGeneratedDatabaseHolder extends DatabaseHolder {

    public BooxGeneratedDatabaseHolder() {
        // Registered before the database: its tables take their Date converter from here.
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        new SubscriptionDatabaseSubscriptionDatabase_Database(this);
    }
}
