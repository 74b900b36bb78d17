/*
 * Serves the GroupInfoModel and GroupUserModel tables of GroupDatabase through Android's
 * ContentProvider calls. onCreate registers each table name as a path under
 * GroupDatabaseContentProvider.AUTHORITY, and every operation first maps the incoming URI to a
 * table through uriMatcher. Inserts hand the table's DBFlow ModelAdapter to a helper, and updates
 * use that adapter's update conflict action; both then run on the writable SQLite database. Writes
 * notify the ContentResolver with the request URI, and query cursors are registered on that URI,
 * so open cursors learn of later changes. Unmatched URIs throw IllegalArgumentException in every
 * operation except query, which returns null.
 */
package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.db.GroupDatabase;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.util.CodeHelpers;

public final class GroupDatabaseContentProvider_Provider extends BaseContentProvider {
  /**
   * Matcher codes, one per table. Each must stay unique within this provider, because the code
   * returned by uriMatcher is the only thing that picks the table.
   */
  private static final int CODE_GROUP_INFO = 0;

  private static final int CODE_GROUP_USER = 1;

  /**
   * Starts with no paths and a root of NO_MATCH (-1). Paths are added in onCreate, so any URI
   * matched before that falls into the default branches.
   */
  private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  // Inserts a single row; the base provider calls this once per element of a bulk insert.
  @Override
  public final int bulkInsert(final Uri uri, final ContentValues values) {
    int id = uriMatcher.match(uri);
    int rowIdsCount = 0;
    switch (id) {
      case CODE_GROUP_INFO: {
        rowIdsCount = 0;
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(GroupDatabase.class, "GroupInfoModel")
        );
        long rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase()
        , "GroupInfoModel", null, values );
        // Only a positive row id counts, so each call returns 0 or 1.
        if (rowId > 0)
          rowIdsCount++;
        // Observers are notified after every attempt, whatever rowId came back.
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      case CODE_GROUP_USER: {
        rowIdsCount = 0;
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(GroupDatabase.class, "GroupUserModel")
        );
        long rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase()
        , "GroupUserModel", null, values );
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
      case CODE_GROUP_INFO: {
        // selection and selectionArgs go straight to SQLiteDatabase.delete, so a null selection
        // removes every row of the table.
        long count = FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase().delete("GroupInfoModel", selection, selectionArgs);
        // Notifies only when rows were actually removed, so a delete that matches nothing does not
        // wake observers.
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        // SQLiteDatabase.delete returns an int, so narrowing the long back loses nothing.
        return (int)count;
      }
      case CODE_GROUP_USER: {
        long count = FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase().delete("GroupUserModel", selection, selectionArgs);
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
    return FlowManager.getDatabaseName(GroupDatabase.class);
  }

  @Override
  public final String getType(final Uri uri) {
    int id = uriMatcher.match(uri);
    // Both tables report a directory MIME type. Only bare table paths are registered, so no
    // single-row item type exists.
    switch (id) {
      case CODE_GROUP_INFO: {
        return "vnd.android.cursor.dir/GroupInfoModel";
      }
      case CODE_GROUP_USER: {
        return "vnd.android.cursor.dir/GroupUserModel";
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
  }

  @Override
  public final Uri insert(final Uri uri, final ContentValues values) {
    int id = uriMatcher.match(uri);
    // Stays 0 only in the default branch, which throws, so the returned id always comes from
    // insertWithConflict.
    long rowId = 0;
    switch (id) {
      case CODE_GROUP_INFO: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(GroupDatabase.class, "GroupInfoModel")
        );
        rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase()
        , "GroupInfoModel", null, values );
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      case CODE_GROUP_USER: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(GroupDatabase.class, "GroupUserModel")
        );
        rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase()
        , "GroupUserModel", null, values );
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
    // Appends the row id as a final path segment; for example, .../GroupInfoModel with id 7
    // becomes .../GroupInfoModel/7.
    return ContentUris.withAppendedId(uri, rowId);
  }

  @Override
  public final boolean onCreate() {
    // AUTHORITY is read once here through the CodeHelpers string helpers. Reassigning
    // GroupDatabaseContentProvider.AUTHORITY after this provider is created does not change what
    // it matches.
    String authority = CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(""),GroupDatabaseContentProvider.AUTHORITY,"");
    uriMatcher.addURI(authority, "GroupInfoModel", CODE_GROUP_INFO);
    uriMatcher.addURI(authority, "GroupUserModel", CODE_GROUP_USER);
    // Paths are registered first, then the base class's result is returned unchanged.
    return super.onCreate();
  }

  @Override
  public final Cursor query(final Uri uri, final String[] projection,
      final String selection, final String[] selectionArgs, final String sortOrder) {
    int id = uriMatcher.match(uri);
    // An unmatched URI leaves this null, so query returns null rather than throwing as the other
    // operations do.
    Cursor retCursor = null;
    switch (id) {
      case CODE_GROUP_INFO: {
        // Reads also use the writable handle. Projection, selection and sortOrder pass through
        // unchanged, with no GROUP BY or HAVING.
        retCursor =  FlowManager.getDatabase(GroupDatabase.class).getWritableDatabase()
            .query("GroupInfoModel", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case CODE_GROUP_USER: {
        retCursor =  FlowManager.getDatabase(GroupDatabase.class).getWritableDatabase()
            .query("GroupUserModel", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      default: {
        // By default, we assume a bad URI
      }

    }
    if (retCursor != null) {
      // Ties the cursor to the request URI, so the notifyChange calls that writes make on that
      // same URI reach its observers.
      retCursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return retCursor;
  }

  @Override
  public int update(final Uri uri, final ContentValues values,
      final String selection, final String[] selectionArgs) {
    int id = uriMatcher.match(uri);
    switch (id) {
      case CODE_GROUP_INFO: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(GroupDatabase.class, "GroupInfoModel")
        );
        // The conflict algorithm is the table's DBFlow update conflict action, translated to the
        // matching SQLiteDatabase conflict constant.
        long count = FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase().updateWithOnConflict("GroupInfoModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int)count;
      }
      case CODE_GROUP_USER: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
                .getTableClassForName(GroupDatabase.class, "GroupUserModel")
        );
        long count = FlowManager.getDatabase(GroupDatabase.class)
            .getWritableDatabase().updateWithOnConflict("GroupUserModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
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
