/*
 * Reads nullable column values from an Android Cursor and maps numeric sort codes to DBFlow
 * OrderBy clauses on the note table. The getters return null instead of a primitive when the index
 * is negative or the stored value is SQL NULL. Callers can therefore tell an absent value from
 * zero.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.database.Cursor;

import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class CursorUtil {

    private static final String TAG = CursorUtil.class.getSimpleName();

    /**
     * A negative index is what Cursor.getColumnIndex returns for an unknown column, so it is
     * rejected before any cursor read.
     */
    private static boolean isColumnValid(Cursor cursor, int columnId) {
        return columnId >= 0 && !cursor.isNull(columnId);
    }

    public static byte[] getBlob(Cursor cursor, int columnId) {
        if (!isColumnValid(cursor, columnId)) {
            return null;
        }
        return cursor.getBlob(columnId);
    }

    public static Integer getInt(Cursor cursor, int columnId) {
        if (!isColumnValid(cursor, columnId)) {
            return null;
        }
        return cursor.getInt(columnId);
    }

    public static Long getLong(Cursor cursor, int columnId) {
        if (!isColumnValid(cursor, columnId)) {
            return null;
        }
        return cursor.getLong(columnId);
    }

    /**
     * sortBy 0 maps to createdAt, 2 to title and 3 to type. Any other code, 1 included, falls back
     * to updatedAt. Only order 0 sorts ascending. For example, getOrderBy(5, 1) yields updatedAt
     * descending.
     */
    public static OrderBy getOrderBy(int sortBy, int order) {
        IProperty property;
        switch (sortBy) {
            case 0:
                property = NoteModel_Table.createdAt;
                break;
            case 2:
                property = NoteModel_Table.title;
                break;
            case 3:
                property = NoteModel_Table.type;
                break;
            default:
                property = NoteModel_Table.updatedAt;
                break;
        }
        // order 0 means ascending
        if (order == 0) {
            return OrderBy.fromProperty(property).ascending();
        } else {
            return OrderBy.fromProperty(property).descending();
        }
    }

    public static String getString(Cursor cursor, int columnId) {
        if (!isColumnValid(cursor, columnId)) {
            return null;
        }
        return cursor.getString(columnId);
    }


}
