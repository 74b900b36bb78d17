/*
 * Registers the system configuration database with DBFlow: adapters for the feedback and key-value
 * tables, two migrations on the feedback table, and fixed answers for its class, name, version 4
 * and disabled features.
 */
package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.data.db.SystemConfigDatabase;
import com.vallezo.android.sdk.data.model.FeedbackModel;
import com.vallezo.android.sdk.data.model.FeedbackModel_Table;
import com.vallezo.android.sdk.data.model.v2.SystemKeyValueItem_Table;

/**
 * This is generated code. Please do not modify. This database is attached to
 * SystemConfigDatabase, and is used by the internals of DBFlow.
 */
public final class SystemConfigDatabaseSystemConfigDatabase_Database extends DatabaseDefinition {

	public SystemConfigDatabaseSystemConfigDatabase_Database(DatabaseHolder holder) {
		addModelAdapter(new FeedbackModel_Table(holder, this), holder);
		addModelAdapter(new SystemKeyValueItem_Table(holder, this), holder);
		// Registered newest first, yet a version-2 file still gets 3 before 4, because versions
		// are applied in ascending order; a version-3 file runs only 4.
		addMigration(4, new SystemConfigDatabase.Version4Migration(FeedbackModel.class));
		addMigration(3, new SystemConfigDatabase.Version3Migration(FeedbackModel.class));

	}

	@Override
	public final Class<?> getAssociatedDatabaseClassFile() {
		return SystemConfigDatabase.class;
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
		// This string is the database name DBFlow opens.
		return "SystemConfigDatabase";
	}

	@Override
	public final int getDatabaseVersion() {
		// Matches the highest migration key, 4, so a fresh install skips both migrations and
		// starts at this version.
		return 4;
	}
}
