// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.structure.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes models through a ContentResolver instead of the database. */
public class ContentUtils {

    private static ContentResolver resolver() {
        return FlowManager.getContext().getContentResolver();
    }

    @SuppressWarnings("unchecked")
    private static <T> ModelAdapter<T> adapter(T model) {
        return FlowManager.getModelAdapter((Class<T>) model.getClass());
    }

    /** Inserts the model; an auto-increment key takes the id the provider gave. */
    public static <T> Uri insert(Uri insertUri, T model) {
        return insert(resolver(), insertUri, model);
    }

    public static <T> Uri insert(ContentResolver contentResolver, Uri insertUri, T model) {
        ModelAdapter<T> adapter = adapter(model);
        ContentValues contentValues = new ContentValues();
        adapter.bindToInsertValues(contentValues, model);
        Uri uri = contentResolver.insert(insertUri, contentValues);
        // A null Uri, a Uri with no path segments or a last segment that is not a number leaves
        // the model's key unchanged in this stub. DBFlow reads the last path segment as a Long
        // without these checks, so such an answer throws there.
        if (uri != null && !uri.getPathSegments().isEmpty()) {
            String last = uri.getLastPathSegment();
            try {
                adapter.updateAutoIncrement(model, Long.valueOf(last));
            } catch (NumberFormatException ignored) {
                // the provider answered with no row id
            }
        }
        return uri;
    }

    public static <T> int bulkInsert(Uri bulkInsertUri, Class<T> table, List<T> models) {
        return bulkInsert(resolver(), bulkInsertUri, table, models);
    }

    public static <T> int bulkInsert(ContentResolver contentResolver, Uri bulkInsertUri, Class<T> table, List<T> models) {
        if (models == null) {
            return 0;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        ContentValues[] values = new ContentValues[models.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            adapter.bindToInsertValues(values[i], models.get(i));
        }
        return contentResolver.bulkInsert(bulkInsertUri, values);
    }

    /** Updates the model's row (by primary key). */
    public static <T> int update(Uri updateUri, T model) {
        return update(resolver(), updateUri, model);
    }

    public static <T> int update(ContentResolver contentResolver, Uri updateUri, T model) {
        ModelAdapter<T> adapter = adapter(model);
        ContentValues contentValues = new ContentValues();
        adapter.bindToContentValues(contentValues, model);
        return contentResolver.update(updateUri, contentValues, adapter.getPrimaryConditionClause(model).getQuery(), null);
    }

    /** Deletes the model's row; an auto-increment key is reset to 0. */
    public static <T> int delete(Uri deleteUri, T model) {
        return delete(resolver(), deleteUri, model);
    }

    public static <T> int delete(ContentResolver contentResolver, Uri deleteUri, T model) {
        ModelAdapter<T> adapter = adapter(model);
        int count = contentResolver.delete(deleteUri, adapter.getPrimaryConditionClause(model).getQuery(), null);
        if (count > 0) {
            adapter.updateAutoIncrement(model, 0);
        }
        return count;
    }

    public static Cursor query(ContentResolver contentResolver, Uri queryUri, OperatorGroup whereConditions, String orderBy, String... columns) {
        String where = whereConditions == null ? null : whereConditions.getQuery();
        return contentResolver.query(queryUri, columns.length == 0 ? null : columns,
                where == null || where.isEmpty() ? null : where, null, orderBy);
    }

    public static <T> List<T> queryList(Uri queryUri, Class<T> table, OperatorGroup whereConditions, String orderBy, String... columns) {
        return queryList(resolver(), queryUri, table, whereConditions, orderBy, columns);
    }

    public static <T> List<T> queryList(ContentResolver contentResolver, Uri queryUri, Class<T> table, OperatorGroup whereConditions, String orderBy, String... columns) {
        Cursor cursor = query(contentResolver, queryUri, whereConditions, orderBy, columns);
        if (cursor == null) {
            return new ArrayList<>();
        }
        return FlowManager.getModelAdapter(table).loadList(cursor);
    }

    public static <T> T querySingle(Uri queryUri, Class<T> table, OperatorGroup whereConditions, String orderBy, String... columns) {
        return querySingle(resolver(), queryUri, table, whereConditions, orderBy, columns);
    }

    public static <T> T querySingle(ContentResolver contentResolver, Uri queryUri, Class<T> table, OperatorGroup whereConditions, String orderBy, String... columns) {
        Cursor cursor = query(contentResolver, queryUri, whereConditions, orderBy, columns);
        return cursor == null ? null : FlowManager.getModelAdapter(table).loadSingle(cursor);
    }
}
