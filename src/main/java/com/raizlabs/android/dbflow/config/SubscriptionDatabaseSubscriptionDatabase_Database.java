/*
 * Registers the subscription database with DBFlow: adapters for the feed collection and feed
 * tables, a single migration to version 2 that acts on the Feed table, and fixed answers for its
 * class, name, version and disabled features.
 */
package com.raizlabs.android.dbflow.config;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.FeedCollection_Table;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;

/**
 * This is generated code. Please do not modify. This database is attached to
 * SubscriptionDatabase, and is used by the internals of DBFlow.
 */
public final class SubscriptionDatabaseSubscriptionDatabase_Database extends DatabaseDefinition {

    public SubscriptionDatabaseSubscriptionDatabase_Database(DatabaseHolder holder) {
        // FeedCollection_Table is built from this definition alone, without the holder, unlike
        // Feed_Table below.
        addModelAdapter(new FeedCollection_Table(this), holder);
        addModelAdapter(new Feed_Table(holder, this), holder);
        // This is the only migration, keyed at 2 to match getDatabaseVersion, so a database
        // created at version 1 runs it once on upgrade.
        addMigration(2, new SubscriptionDatabase.Version2Migration(Feed.class));

    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return SubscriptionDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final String getDatabaseName() {
        // This string is the database name DBFlow opens, rather than a name derived by the base
        // class.
        return "SubscriptionDatabase";
    }

    @Override
    public final int getDatabaseVersion() {
        return 2;
    }
}
