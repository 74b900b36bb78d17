// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The databases and type converters of one module. A generated subclass puts its converters in
 * typeConverters and constructs each of its *_Database definitions with itself, which registers
 * every table with putDatabaseForTable.
 */
public abstract class DatabaseHolder {
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    protected final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new LinkedHashMap<>();
    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    /** The database the table (or query model) class belongs to. */
    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    /** The definition of a database class (the one annotated with @Database). */
    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseClassLookupMap.get(databaseClass);
    }

    public DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition definition : databaseClassLookupMap.values()) {
            if (definition.getDatabaseName().equals(databaseName)) {
                return definition;
            }
        }
        return null;
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(databaseClassLookupMap.values());
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
        databaseClassLookupMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    void clear() {
        databaseDefinitionMap.clear();
        databaseClassLookupMap.clear();
        typeConverters.clear();
    }

    /** Takes over everything another holder registered. */
    void add(DatabaseHolder holder) {
        databaseDefinitionMap.putAll(holder.databaseDefinitionMap);
        databaseClassLookupMap.putAll(holder.databaseClassLookupMap);
        typeConverters.putAll(holder.typeConverters);
    }
}
