/*
 * Serves NewShapeDatabase through Android's ContentProvider calls, and every branch uses the
 * single ShapeModel table. onCreate registers three codes for the same ShapeModel path under
 * NewShapeDatabaseContentProvider.AUTHORITY. UriMatcher keeps only the code from the last addURI
 * on a given path, so such URIs match CODE_NEW_SHAPE. Because each branch runs the same SQL on
 * ShapeModel, the matched code changes only the MIME type that getType returns. Writes notify the
 * ContentResolver with the request URI and query cursors watch it; unmatched URIs throw, except in
 * query, which returns null.
 */
package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.util.CodeHelpers;

public final class NewShapeDatabaseContentProvider_Provider extends BaseContentProvider {
  /**
   * All three codes lead to the ShapeModel table; they differ only in what getType returns.
   */
  private static final int CODE_HWR_DATA = 0;

  private static final int CODE_HWR_SHAPE = 1;

  private static final int CODE_NEW_SHAPE = 2;

  /**
   * Empty until onCreate; match returns NO_MATCH (-1) for anything that is not registered.
   */
  private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  // Inserts a single row; the base provider calls this once per element of a bulk insert.
  @Override
  public final int bulkInsert(final Uri uri, final ContentValues values) {
    int id = uriMatcher.match(uri);
    int rowIdsCount = 0;
    switch (id) {
      case CODE_HWR_DATA: {
        rowIdsCount = 0;
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        long rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase()
        , "ShapeModel", null, values );
        // Only a positive row id counts, giving 0 or 1 per call.
        if (rowId > 0)
          rowIdsCount++;
        // Notifies after every attempt, whatever rowId came back.
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      case CODE_HWR_SHAPE: {
        rowIdsCount = 0;
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        long rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase()
        , "ShapeModel", null, values );
        if (rowId > 0)
          rowIdsCount++;
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      case CODE_NEW_SHAPE: {
        rowIdsCount = 0;
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        long rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase()
        , "ShapeModel", null, values );
        if (rowId > 0)
          rowIdsCount++;
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
    return rowIdsCount;
  }

  @Override
  public final int delete(final Uri uri, final String selection,
      final String[] selectionArgs) {
    int id = uriMatcher.match(uri);
    switch (id) {
      case CODE_HWR_DATA: {
        // A null selection removes every ShapeModel row; count is the number of rows removed.
        long count = FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase().delete("ShapeModel", selection, selectionArgs);
        // Observers are woken only when rows were actually removed.
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int)count;
      }
      case CODE_HWR_SHAPE: {
        long count = FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase().delete("ShapeModel", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int)count;
      }
      case CODE_NEW_SHAPE: {
        long count = FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase().delete("ShapeModel", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int)count;
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
  }

  @Override
  public final String getDatabaseName() {
    return FlowManager.getDatabaseName(NewShapeDatabase.class);
  }

  @Override
  public final String getType(final Uri uri) {
    // Because the shared path maps to CODE_NEW_SHAPE, a ShapeModel URI reports
    // vnd.android.cursor.dir/NewShapeModel. The first two types are returned only for URIs that
    // match code 0 or 1.
    int id = uriMatcher.match(uri);
    switch (id) {
      case CODE_HWR_DATA: {
        return "vnd.android.cursor.dir/HWRDataModel";
      }
      case CODE_HWR_SHAPE: {
        return "vnd.android.cursor.dir/HWRShapeModel";
      }
      case CODE_NEW_SHAPE: {
        return "vnd.android.cursor.dir/NewShapeModel";
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
  }

  @Override
  public final Uri insert(final Uri uri, final ContentValues values) {
    int id = uriMatcher.match(uri);
    // Stays 0 only in the default branch, which throws, so the appended id always comes from
    // insertWithConflict.
    long rowId = 0;
    switch (id) {
      case CODE_HWR_DATA: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase()
        , "ShapeModel", null, values );
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      case CODE_HWR_SHAPE: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase()
        , "ShapeModel", null, values );
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      case CODE_NEW_SHAPE: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase()
        , "ShapeModel", null, values );
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
    // For example, .../ShapeModel with new row id 12 becomes .../ShapeModel/12.
    return ContentUris.withAppendedId(uri, rowId);
  }

  @Override
  public final boolean onCreate() {
    // Each call reaches the same ShapeModel node and overwrites its code, so after these three
    // lines the path is bound to CODE_NEW_SHAPE (2) alone. The final AUTHORITY is used directly.
    uriMatcher.addURI(NewShapeDatabaseContentProvider.AUTHORITY, "ShapeModel", CODE_HWR_DATA);
    uriMatcher.addURI(NewShapeDatabaseContentProvider.AUTHORITY, "ShapeModel", CODE_HWR_SHAPE);
    uriMatcher.addURI(NewShapeDatabaseContentProvider.AUTHORITY, "ShapeModel", CODE_NEW_SHAPE);
    return super.onCreate();
  }

  @Override
  public final Cursor query(final Uri uri, final String[] projection,
      final String selection, final String[] selectionArgs, final String sortOrder) {
    int id = uriMatcher.match(uri);
    // An unmatched URI leaves this null, and query returns null instead of throwing.
    Cursor retCursor = null;
    switch (id) {
      case CODE_HWR_DATA: {
        retCursor =  FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase()
            .query("ShapeModel", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case CODE_HWR_SHAPE: {
        retCursor =  FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase()
            .query("ShapeModel", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case CODE_NEW_SHAPE: {
        retCursor =  FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase()
            .query("ShapeModel", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      default: {
        // By default, we assume a bad URI
      }

    }
    if (retCursor != null) {
      // Registers the cursor on the request URI so that later notifyChange calls on it reach
      // observers.
      retCursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return retCursor;
  }

  @Override
  public int update(final Uri uri, final ContentValues values,
      final String selection, final String[] selectionArgs) {
    int id = uriMatcher.match(uri);
    switch (id) {
      case CODE_HWR_DATA: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        // The conflict algorithm is ShapeModel's DBFlow update conflict action, converted to the
        // SQLiteDatabase conflict constant.
        long count = FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase().updateWithOnConflict("ShapeModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        // Notifies only when at least one row changed.
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        // updateWithOnConflict returns an int, so the narrowing cast loses nothing.
        return (int)count;
      }
      case CODE_HWR_SHAPE: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
                .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        long count = FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase().updateWithOnConflict("ShapeModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int)count;
      }
      case CODE_NEW_SHAPE: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NewShapeDatabase.class, "ShapeModel")
        );
        long count = FlowManager.getDatabase(NewShapeDatabase.class)
            .getWritableDatabase().updateWithOnConflict("ShapeModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int)count;
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
  }
}
