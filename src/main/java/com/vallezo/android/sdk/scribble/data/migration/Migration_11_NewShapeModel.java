/*
 * Writes 0 into the status column of every NewShapeModel row.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Migration_11_NewShapeModel extends BaseMigration {

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // With no where clause, this overwrites every row, including rows still NULL since the
        // column was added. For example, a row holding NULL or 3 ends with 0.
        SQLite.update(NewShapeModel.class)
                .set(NewShapeModel_Table.status.eq(0))
                .execute(database);
    }
}
