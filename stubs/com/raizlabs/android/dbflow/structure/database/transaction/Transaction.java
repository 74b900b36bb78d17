// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ITransaction queued on the one background thread all asynchronous transactions share, run
 * in a SQLite transaction; success / error callbacks come on the main thread.
 */
public final class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler handler;

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success success;
    private final Error error;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
        success = builder.success;
        error = builder.error;
    }

    static synchronized Handler getTransactionHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Queues the transaction. */
    public void execute() {
        // This stub queues the transaction on its own static single daemon thread, which all
        // databases share and which ignores the database definition. DBFlow's execute() instead
        // hands the transaction to the database definition's transaction manager.
        QUEUE.execute(this::executeSync);
    }

    /** Runs the transaction on this thread. */
    public void executeSync() {
        try {
            databaseDefinition.executeTransaction(transaction);
            if (success != null) {
                getTransactionHandler().post(() -> success.onSuccess(this));
            }
        } catch (final Throwable throwable) {
            if (error == null) {
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            }
            getTransactionHandler().post(() -> error.onError(this, throwable));
        }
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        Success success;
        Error error;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }

        public void execute() {
            build().execute();
        }
    }
}
