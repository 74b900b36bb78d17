// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

/** Entry point: holds the configuration and finds databases and adapters by class or name. */
public final class FlowManager {
    private static FlowConfig config;
    private static final DatabaseHolder globalDatabaseHolder = new DatabaseHolder() {
    };

    private FlowManager() {
    }

    /**
     * Loads every database holder of the config; databases open on first use. A second init (a
     * new application object) closes the databases of the first and starts afresh.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        // DBFlow's init keeps what earlier calls loaded and also loads its generated default
        // holder by class name, while this stub drops all earlier state and loads only the holders
        // that the config lists.
        for (DatabaseDefinition definition : globalDatabaseHolder.getDatabaseDefinitions()) {
            definition.close();
        }
        globalDatabaseHolder.clear();
        config = flowConfig;
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders()) {
            try {
                globalDatabaseHolder.add(holderClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot load database holder " + holderClass.getName(), e);
            }
        }
    }

    public static FlowConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("The FlowManager has not been initialized: call FlowManager.init first");
        }
        return config;
    }

    /** The config's settings for a database class, or null. */
    static DatabaseConfig getDatabaseConfig(Class<?> databaseClass) {
        return config == null ? null : config.databaseConfigMap().get(databaseClass);
    }

    public static Context getContext() {
        return getConfig().getContext();
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        getConfig();
        DatabaseDefinition definition = globalDatabaseHolder.getDatabase(databaseClass);
        if (definition == null) {
            // This lookup and the ones below throw IllegalArgumentException, where DBFlow throws
            // its InvalidDBConfiguration.
            throw new IllegalArgumentException("Database " + databaseClass.getName() + " is not registered with a DatabaseHolder");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        getConfig();
        DatabaseDefinition definition = globalDatabaseHolder.getDatabase(databaseName);
        if (definition == null) {
            throw new IllegalArgumentException("Database " + databaseName + " is not registered with a DatabaseHolder");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getConfig();
        DatabaseDefinition definition = globalDatabaseHolder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model " + table.getName() + " is not registered with a database");
        }
        return definition;
    }

    public static String getDatabaseName(Class<?> databaseClass) {
        return getDatabase(databaseClass).getDatabaseName();
    }

    /** The quoted table name of a model class. */
    public static String getTableName(Class<?> table) {
        ModelAdapter<?> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException(table.getName() + " is not a table");
        }
        return adapter.getTableName();
    }

    /** The model class of a table name of a database ("Feed" or "`Feed`"), or null. */
    public static Class<?> getTableClassForName(Class<?> databaseClass, String tableName) {
        DatabaseDefinition definition = getDatabase(databaseClass);
        Class<?> modelClass = definition.getModelClassForName(tableName);
        // DBFlow throws when neither the plain name nor the quoted name matches, while this stub
        // returns null.
        if (modelClass == null) {
            modelClass = definition.getModelClassForName(QueryBuilder.quoteIfNeeded(tableName));
        }
        return modelClass;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no ModelAdapter");
        }
        return adapter;
    }

    public static <T> QueryModelAdapter<T> getQueryModelAdapter(Class<T> queryModelClass) {
        QueryModelAdapter<T> adapter = getDatabaseForTable(queryModelClass).getQueryModelAdapterForQueryClass(queryModelClass);
        if (adapter == null) {
            throw new IllegalArgumentException(queryModelClass.getName() + " has no QueryModelAdapter");
        }
        return adapter;
    }

    /** The table or query-model adapter of a class. */
    public static <T> InstanceAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        DatabaseDefinition definition = getDatabaseForTable(modelClass);
        InstanceAdapter<T> adapter = definition.getModelAdapterForTable(modelClass);
        if (adapter == null) {
            adapter = definition.getQueryModelAdapterForQueryClass(modelClass);
        }
        if (adapter == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no adapter");
        }
        return adapter;
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        // This method has no init check, so before init it gives null, where DBFlow throws.
        return globalDatabaseHolder.getTypeConverterForClass(clazz);
    }
}
