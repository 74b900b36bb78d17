/*
 * Sets syncStatus, coordType and pointSaveType to 0 on every NewShapeModel row.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Migration_13_NewShapeModel extends BaseMigration {

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // None of the three updates has a where clause, and each touches only its own column, so
        // their order has no effect on the result. A row holding NULL in all three ends with 0, 0,
        // 0 after three separate passes over the table.
        SQLite.update(NewShapeModel.class)
                .set(NewShapeModel_Table.syncStatus.eq(0))
                .execute(database);

        SQLite.update(NewShapeModel.class)
                .set(NewShapeModel_Table.coordType.eq(0))
                .execute(database);

        SQLite.update(NewShapeModel.class)
                .set(NewShapeModel_Table.pointSaveType.eq(0))
                .execute(database);
    }
}
