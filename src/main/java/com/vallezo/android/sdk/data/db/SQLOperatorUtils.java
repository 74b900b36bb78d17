/*
 * Builds reusable DBFlow where-clauses that filter bookmark, library, metadata, annotation and
 * metadata-collection rows by their status column. Each method wraps one equality test in its own
 * clause group, so callers can join it to other conditions without operator-precedence surprises.
 * Methods named enabled match status 0, and the one disabled method matches 1.
 */
package com.vallezo.android.sdk.data.db;

import com.vallezo.android.sdk.data.model.Annotation_Table;
import com.vallezo.android.sdk.data.model.Bookmark_Table;
import com.vallezo.android.sdk.data.model.Library_Table;
import com.vallezo.android.sdk.data.model.MetadataCollection_Table;
import com.vallezo.android.sdk.data.model.Metadata_Table;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

public class SQLOperatorUtils {
    public static SQLOperator enabledBookmark() {
        return OperatorGroup.clause(Bookmark_Table.status.eq(Integer.valueOf(0)));
    }

    public static SQLOperator enabledLibrary() {
        return OperatorGroup.clause(Library_Table.status.eq(Integer.valueOf(0)));
    }

    public static SQLOperator enabledMetadata() {
        return OperatorGroup.clause(Metadata_Table.status.eq(Integer.valueOf(0)));
    }

    /**
     * Only metadata has the opposite filter, and it matches exactly 1, so a row with any other
     * non-zero status matches neither this nor enabledMetadata.
     */
    public static SQLOperator disabledMetadata() {
        return OperatorGroup.clause(Metadata_Table.status.eq(Integer.valueOf(1)));
    }

    public static SQLOperator enabledAnnotation() {
        return OperatorGroup.clause(Annotation_Table.status.eq(Integer.valueOf(0)));
    }

    public static SQLOperator enabledMetadataCollection() {
        return OperatorGroup.clause(MetadataCollection_Table.status.eq(Integer.valueOf(0)));
    }

}
