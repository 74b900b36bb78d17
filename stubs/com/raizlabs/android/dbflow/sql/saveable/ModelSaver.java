// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.saveable;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Writes models through their adapter: save updates the row when it exists, else inserts it.
 */
public class ModelSaver<TModel> {
    public static final int INSERT_FAILED = -1;

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    public synchronized boolean save(TModel model) {
        return save(model, modelAdapter.getWritableDatabase());
    }

    public synchronized boolean save(TModel model, DatabaseWrapper wrapper) {
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }
        if (!exists) {
            exists = insert(model, wrapper) > INSERT_FAILED;
        }
        return exists;
    }

    /** Updates the model's row by primary key; true when a row changed. */
    public synchronized boolean update(TModel model, DatabaseWrapper wrapper) {
        String query = modelAdapter.getUpdateStatementQuery();
        if (query == null) {
            ContentValues values = new ContentValues();
            modelAdapter.bindToContentValues(values, model);
            return wrapper.updateWithOnConflict(modelAdapter.getTableName(), values,
                    modelAdapter.getPrimaryConditionClause(model).getQuery(), null,
                    ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction())) != 0;
        }
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    /** Inserts the model; returns the new row id, or INSERT_FAILED. */
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getInsertStatement(wrapper);
        try {
            modelAdapter.bindToInsertStatement(statement, model);
            long id = statement.executeInsert();
            if (id > INSERT_FAILED) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    /** Deletes the model's row by primary key; an auto-increment key is reset to 0. */
    public synchronized boolean delete(TModel model, DatabaseWrapper wrapper) {
        boolean success = SQLite.delete().from(modelAdapter.getModelClass())
                .where(modelAdapter.getPrimaryConditionClause(model))
                .executeUpdateDelete(wrapper) != 0;
        if (success) {
            modelAdapter.updateAutoIncrement(model, 0);
        }
        return success;
    }
}
