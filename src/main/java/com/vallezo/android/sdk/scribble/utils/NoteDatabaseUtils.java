/*
 * Switches the single DBFlow NewShapeDatabase between per-document database files, and converts
 * cursor rows into fastjson objects. openDocumentDb does nothing when that document's database is
 * already open. Otherwise it ensures the file exists and reopens the shared database under the
 * document name. Every later query through NewShapeDatabase then reaches that document until
 * another open or a close.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.ArrayList;
import java.util.List;

public class NoteDatabaseUtils {

    public static final String DB_SUFFIX = ".db";

    public static void openDocumentDb(String documentSha1) {
        if (StringUtils.isNullOrEmpty(documentSha1)) {
            return;
        }
        // Reopening only on a name change avoids closing and reopening the same database on
        // repeated calls.
        if (StringUtils.safelyEquals(documentSha1, getOpenDocumentName())) {
            return;
        }
        // The path is the app database path for the name plus ".db"; for the name "abc" that is
        // ".../databases/abc.db".
        String dbPath = ResManager.getAppContext().getDatabasePath(documentSha1) + DB_SUFFIX;
        FileUtils.ensureFileExists(dbPath);
        FlowManager.getDatabase(NewShapeDatabase.class).reopen(DatabaseConfig.builder(NewShapeDatabase.class)
                .databaseName(documentSha1).build());
    }

    public static void closeDocumentDb() {
        FlowManager.getDatabase(NewShapeDatabase.class).close();
    }

    public static String getOpenDocumentName() {
        return FlowManager.getDatabase(NewShapeDatabase.class).getDatabaseName();
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned. Strings, floats,
     * blobs and integers become String, Float, DBFlow Blob and Long respectively. A NULL column,
     * or any unmatched type, is stored as a null value under its column name.
     */
    public static JSONObject cursorRowToJSONObject(Cursor cursor) {
        JSONObject object = new JSONObject();
        String[] columnNames = cursor.getColumnNames();
        int columns = columnNames.length;
        for (int i = 0; i < columns; i++) {
            int type = cursor.getType(i);
            Object value = null;
            switch (type) {
                case Cursor.FIELD_TYPE_STRING:
                    value = cursor.getString(i);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getFloat(i);
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = new Blob(cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(i);
                    break;
            }
            object.put(columnNames[i], value);
        }
        return object;
    }

    /**
     * An empty cursor yields an empty list. Otherwise every row from the first is converted, and
     * the cursor is left past the last row and not closed.
     */
    public static List<JSONObject> cursorRowToJSONObjectList(Cursor cursor) {
        List<JSONObject> jsonObjectList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                jsonObjectList.add(cursorRowToJSONObject(cursor));
            } while (cursor.moveToNext());
        }
        return jsonObjectList;
    }

    public static SQLOperator commonNoteListOperator() {
        // Matches notes whose associationType is 0 or 1.
        return NoteModel_Table.associationType.in(Integer.valueOf(0), Integer.valueOf(1));
    }

}
