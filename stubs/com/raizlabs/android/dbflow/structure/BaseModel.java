// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

/** A model that writes itself through the ModelAdapter of its class. */
public class BaseModel {
    private transient ModelAdapter modelAdapter;

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }

    public boolean save() {
        return adapter().save(this);
    }

    public boolean save(DatabaseWrapper wrapper) {
        return adapter().save(this, wrapper);
    }

    public long insert() {
        return adapter().insert(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }

    /** Reloads this model's columns from its row. */
    public void load() {
        adapter().load(this);
    }

    /** The same writes, queued as a transaction on the background thread. */
    public AsyncModel async() {
        return new AsyncModel();
    }

    public final class AsyncModel {

        private void queue(final boolean delete) {
            final ModelAdapter<BaseModel> adapter = adapter();
            new Transaction.Builder(wrapper -> {
                if (delete) {
                    adapter.delete(BaseModel.this, wrapper);
                } else {
                    adapter.save(BaseModel.this, wrapper);
                }
            }, adapter.getDatabaseDefinition()).build().execute();
        }

        public void save() {
            queue(false);
        }

        public void delete() {
            queue(true);
        }
    }
}
