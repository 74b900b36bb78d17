/*
 * Adds a TEXT column for NoteModel's richTextPageNameList field to the NoteModel table through a
 * DBFlow alter-table migration queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_27_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_27_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The column name comes from the generated table property, keeping the SQL name in step
        // with the model field.
        addColumn(SQLiteType.TEXT, NoteModel_Table.richTextPageNameList.getNameAlias().name());
    }
}
