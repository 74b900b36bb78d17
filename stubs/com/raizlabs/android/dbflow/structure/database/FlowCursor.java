// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A Cursor with getters by column name that give a default for a missing column or NULL. */
public class FlowCursor extends CursorWrapper {
    private final Cursor cursor;

    private FlowCursor(Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    public static FlowCursor from(Cursor cursor) {
        if (cursor == null || cursor instanceof FlowCursor) {
            return (FlowCursor) cursor;
        }
        return new FlowCursor(cursor);
    }

    @Override
    public Cursor getWrappedCursor() {
        return cursor;
    }

    private boolean has(int index) {
        return index != -1 && !cursor.isNull(index);
    }

    public String getStringOrDefault(int index, String defValue) {
        return has(index) ? cursor.getString(index) : defValue;
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(cursor.getColumnIndex(columnName), null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        return getStringOrDefault(cursor.getColumnIndex(columnName), defValue);
    }

    public int getIntOrDefault(int index, int defValue) {
        return has(index) ? cursor.getInt(index) : defValue;
    }

    public int getIntOrDefault(String columnName) {
        return getIntOrDefault(cursor.getColumnIndex(columnName), 0);
    }

    public int getIntOrDefault(String columnName, int defValue) {
        return getIntOrDefault(cursor.getColumnIndex(columnName), defValue);
    }

    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int index = cursor.getColumnIndex(columnName);
        return has(index) ? Integer.valueOf(cursor.getInt(index)) : defValue;
    }

    public long getLongOrDefault(int index, long defValue) {
        return has(index) ? cursor.getLong(index) : defValue;
    }

    public long getLongOrDefault(String columnName) {
        return getLongOrDefault(cursor.getColumnIndex(columnName), 0L);
    }

    public long getLongOrDefault(String columnName, long defValue) {
        return getLongOrDefault(cursor.getColumnIndex(columnName), defValue);
    }

    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = cursor.getColumnIndex(columnName);
        return has(index) ? Long.valueOf(cursor.getLong(index)) : defValue;
    }

    public float getFloatOrDefault(int index, float defValue) {
        return has(index) ? cursor.getFloat(index) : defValue;
    }

    public float getFloatOrDefault(String columnName) {
        return getFloatOrDefault(cursor.getColumnIndex(columnName), 0f);
    }

    public float getFloatOrDefault(String columnName, float defValue) {
        return getFloatOrDefault(cursor.getColumnIndex(columnName), defValue);
    }

    public Float getFloatOrDefault(String columnName, Float defValue) {
        int index = cursor.getColumnIndex(columnName);
        return has(index) ? Float.valueOf(cursor.getFloat(index)) : defValue;
    }

    public double getDoubleOrDefault(int index, double defValue) {
        return has(index) ? cursor.getDouble(index) : defValue;
    }

    public double getDoubleOrDefault(String columnName) {
        return getDoubleOrDefault(cursor.getColumnIndex(columnName), 0d);
    }

    public byte[] getBlobOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return has(index) ? cursor.getBlob(index) : null;
    }

    public boolean getBooleanOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return has(index) && getBoolean(index);
    }

    public boolean getBoolean(int index) {
        return cursor.getInt(index) == 1;
    }
}
