// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column of a table (or an expression) usable in projections, conditions and ordering. */
public interface IProperty<P extends IProperty> extends Query {

    NameAlias getNameAlias();

    Class<?> getTable();

    P withTable();

    P distinct();

    P as(String aliasName);
}
