// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * A statement on one table (SELECT, UPDATE or DELETE) that can run: rows as models, a count,
 * or the number of rows changed. Without a DatabaseWrapper it runs on the table's database.
 */
public abstract class BaseModelQueriable<TModel> implements Query {
    enum Action { SELECT, UPDATE, DELETE }

    private final Class<TModel> table;

    BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    abstract Action getPrimaryAction();

    /** True for a SELECT whose only column is COUNT(...). */
    abstract boolean isCountQuery();

    DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    public FlowCursor query() {
        return query(database());
    }

    /** A SELECT gives its rows; an UPDATE or DELETE runs and gives null. */
    public FlowCursor query(DatabaseWrapper wrapper) {
        if (getPrimaryAction() == Action.SELECT) {
            return wrapper.rawQuery(getQuery(), null);
        }
        wrapper.execSQL(getQuery());
        return null;
    }

    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper);
        if (cursor != null) {
            cursor.close();
        }
    }

    /** Runs an UPDATE or DELETE; the number of rows it changed. */
    public long executeUpdateDelete() {
        return executeUpdateDelete(database());
    }

    public long executeUpdateDelete(DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getQuery());
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** The number of rows the SELECT gives (its COUNT value when it is a count). */
    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        String query = getQuery().trim();
        if (!isCountQuery()) {
            query = "SELECT COUNT(*) FROM (" + query + ")";
        }
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public long longValue() {
        return count();
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public List<TModel> queryList() {
        return queryList(database());
    }

    public List<TModel> queryList(DatabaseWrapper wrapper) {
        return FlowManager.getInstanceAdapter(table).loadList(query(wrapper));
    }

    public TModel querySingle() {
        return querySingle(database());
    }

    public TModel querySingle(DatabaseWrapper wrapper) {
        return FlowManager.getInstanceAdapter(table).loadSingle(query(wrapper));
    }

    /** The rows read into a query-model class. */
    public <Q> List<Q> queryCustomList(Class<Q> queryModelClass) {
        InstanceAdapter<Q> adapter = FlowManager.getInstanceAdapter(queryModelClass);
        return adapter.loadList(query(database()));
    }

    public <Q> Q queryCustomSingle(Class<Q> queryModelClass) {
        InstanceAdapter<Q> adapter = FlowManager.getInstanceAdapter(queryModelClass);
        return adapter.loadSingle(query(database()));
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
