/*
 * Adds five columns to the NoteModel table: INTEGER status, cloudNoteSize, cloudUpdatedAt and
 * embeddedAt, and TEXT commitId.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_16_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_16_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // DBFlow turns each queued call into its own ALTER TABLE ADD COLUMN statement, run in this
        // order. Every existing row gets NULL in all five columns.
        addColumn(SQLiteType.INTEGER, NoteModel_Table.status.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NoteModel_Table.cloudNoteSize.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NoteModel_Table.cloudUpdatedAt.getNameAlias().name());
        addColumn(SQLiteType.TEXT, NoteModel_Table.commitId.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NoteModel_Table.embeddedAt.getNameAlias().name());
    }
}
