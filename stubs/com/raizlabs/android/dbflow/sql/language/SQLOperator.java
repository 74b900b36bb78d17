// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** One condition (or group of them) of a WHERE / SET clause. */
public interface SQLOperator {

    void appendConditionToQuery(QueryBuilder queryBuilder);

    String columnName();

    /** The AND / OR that joins this condition to the next one, or null. */
    String separator();

    SQLOperator separator(String separator);

    boolean hasSeparator();

    String operation();

    Object value();
}
