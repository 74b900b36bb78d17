/*
 * Null-aware readers for Android Cursor columns: each getter returns null when the column index is
 * negative or the stored value is SQL NULL, and otherwise returns the typed value.
 */
package com.vallezo.android.sdk.data.compatability;

import android.database.Cursor;

public class CursorUtil {
    @SuppressWarnings("unused")
    private static final String TAG = "CursorUtil";

    /**
     * Cursor.getColumnIndex returns a negative index for a missing column, so its result can be
     * passed straight in without a separate check.
     */
    private static boolean isValueAvailable(final Cursor cursor, final int columnIndex) {
        return !(columnIndex < 0 || cursor.isNull(columnIndex));
    }

    public static byte[] getBlob(final Cursor cursor, final int columnIndex) {
        if (!isValueAvailable(cursor, columnIndex)) {
            return null;
        }
        return cursor.getBlob(columnIndex);
    }

    /**
     * The boxed return type lets a stored 0 be told apart from NULL.
     */
    public static Integer getInt(final Cursor cursor, final int columnIndex) {
        if (!isValueAvailable(cursor, columnIndex)) {
            return null;
        }
        return cursor.getInt(columnIndex);
    }

    public static Long getLong(final Cursor cursor, final int columnIndex) {
        if (!isValueAvailable(cursor, columnIndex)) {
            return null;
        }
        return cursor.getLong(columnIndex);
    }

    public static String getString(final Cursor cursor, final int columnIndex) {
        if (!isValueAvailable(cursor, columnIndex)) {
            return null;
        }
        return cursor.getString(columnIndex);
    }
}
