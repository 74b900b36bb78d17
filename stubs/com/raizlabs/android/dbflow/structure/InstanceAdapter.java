// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** Makes model instances and fills them from cursor rows. */
public abstract class InstanceAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public InstanceAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract TModel newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    /** Every row of the cursor as a model; closes the cursor. */
    public List<TModel> loadList(Cursor cursor) {
        List<TModel> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            FlowCursor flowCursor = FlowCursor.from(cursor);
            while (flowCursor.moveToNext()) {
                TModel model = newInstance();
                loadFromCursor(flowCursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first row of the cursor as a model, or null; closes the cursor. */
    public TModel loadSingle(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            FlowCursor flowCursor = FlowCursor.from(cursor);
            if (!flowCursor.moveToFirst()) {
                return null;
            }
            TModel model = newInstance();
            loadFromCursor(flowCursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }
}
