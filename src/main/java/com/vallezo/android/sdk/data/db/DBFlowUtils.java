/*
 * Returns a property's column name as its NameAlias key, through getNameAsKey rather than name().
 */
package com.vallezo.android.sdk.data.db;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public class DBFlowUtils {
    public static <T> String getColumnName(Property<T> property) {
        return property.getNameAlias().getNameAsKey();
    }
}
