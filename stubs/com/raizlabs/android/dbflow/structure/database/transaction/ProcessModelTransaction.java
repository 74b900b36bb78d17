// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Applies one action to each model of a list; the listener hears of each, on the main thread. */
public final class ProcessModelTransaction<TModel> implements ITransaction {

    public interface ProcessModel<TModel> {
        void processModel(TModel model, DatabaseWrapper wrapper);
    }

    public interface OnModelProcessListener<TModel> {
        void onModelProcessed(long current, long total, TModel modifiedModel);
    }

    private final ProcessModel<TModel> processModel;
    private final OnModelProcessListener<TModel> listener;
    private final List<TModel> models;

    private ProcessModelTransaction(Builder<TModel> builder) {
        processModel = builder.processModel;
        listener = builder.listener;
        models = builder.models;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final int size = models.size();
        for (int i = 0; i < size; i++) {
            final TModel model = models.get(i);
            processModel.processModel(model, databaseWrapper);
            if (listener != null) {
                final long current = i;
                Transaction.getTransactionHandler().post(() -> listener.onModelProcessed(current, size, model));
            }
        }
    }

    public static final class Builder<TModel> {
        final ProcessModel<TModel> processModel;
        OnModelProcessListener<TModel> listener;
        final List<TModel> models = new ArrayList<>();

        public Builder(ProcessModel<TModel> processModel) {
            this.processModel = processModel;
        }

        public Builder<TModel> add(TModel model) {
            models.add(model);
            return this;
        }

        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        public Builder<TModel> processListener(OnModelProcessListener<TModel> listener) {
            this.listener = listener;
            return this;
        }

        public ProcessModelTransaction<TModel> build() {
            return new ProcessModelTransaction<>(this);
        }
    }
}
