/*
 * Static helpers that run raw SQL against the NewShapeModel table on a database the caller
 * supplies. Two of them return row counts, for either all rows or only rows with syncStatus 0. The
 * other two return pages of rows in updatedAt order, converted row by row through fastjson into
 * NewShapeModel objects.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.utils.NoteDatabaseUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ShapeSqliteProvider {

    static public long loadShapeCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT count(shapeUniqueId) FROM NewShapeModel", null);
        // COUNT always yields exactly one row, so moving to the first row and reading column 0
        // cannot miss, and an empty table gives 0.
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        return result;
    }

    static public long loadPendingShapeCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT count(shapeUniqueId) FROM NewShapeModel where syncStatus =0", null);
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        return result;
    }

    static public List<NewShapeModel> loadSyncShapeList(SQLiteDatabase db, int limit, int offset) {
        // limit and offset are ints joined into the SQL, and ascending updatedAt order lets
        // successive calls page forward; for example, limit 50 with offset 100 returns the 101st
        // to 150th rows.
        Cursor cursor = db.rawQuery("SELECT * FROM NewShapeModel Order By updatedAt ASC LIMIT " + limit + " OFFSET " + offset, null);
        List<JSONObject> jsonObjectList = NoteDatabaseUtils.cursorRowToJSONObjectList(cursor);
        List<NewShapeModel> result = new ArrayList<>();
        for (JSONObject jsonObject : jsonObjectList) {
            CollectionUtils.safeAdd(result, JSON.toJavaObject(jsonObject, NewShapeModel.class));
        }
        // The cursor is closed only after every row has been turned into JSON.
        cursor.close();
        return result;
    }

    static public List<NewShapeModel> loadPendingSyncShapeList(SQLiteDatabase db, int limit, int offset) {
        Cursor cursor = db.rawQuery("SELECT * FROM NewShapeModel where syncStatus =0 Order By updatedAt ASC LIMIT " + limit + " OFFSET " + offset, null);
        List<JSONObject> jsonObjectList = NoteDatabaseUtils.cursorRowToJSONObjectList(cursor);
        List<NewShapeModel> result = new ArrayList<>();
        for (JSONObject jsonObject : jsonObjectList) {
            CollectionUtils.safeAdd(result, JSON.toJavaObject(jsonObject, NewShapeModel.class));
        }
        cursor.close();
        return result;
    }
}
