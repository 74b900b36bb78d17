/*
 * Serves the ConfigKeyValueItem table of NoteConfigDatabase through Android's ContentProvider
 * calls. onCreate reads NoteConfigContentProvider.AUTHORITY once and registers the one table path,
 * and every operation matches against it before touching the writable SQLite database. Inserts
 * pass the table's DBFlow ModelAdapter to a helper, and updates use its update conflict action.
 * Writes notify the request URI, and query cursors watch that URI. Unmatched URIs throw
 * IllegalArgumentException, except in query, which returns null.
 */
package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.db.NoteConfigDatabase;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.util.CodeHelpers;

public final class NoteConfigContentProvider_Provider extends BaseContentProvider {
  /**
   * Sole matcher code. match returns it only for <AUTHORITY>/ConfigKeyValueItem and returns -1
   * otherwise, including for that path with an id appended.
   */
  private static final int CODE_CONFIG_KEY_VALUE = 0;

  private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  // Inserts a single row; the base provider calls this once per element of a bulk insert.
  @Override
  public final int bulkInsert(final Uri uri, final ContentValues values) {
    int id = uriMatcher.match(uri);
    int rowIdsCount = 0;
    switch (id) {
      case CODE_CONFIG_KEY_VALUE: {
        rowIdsCount = 0;
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NoteConfigDatabase.class, "ConfigKeyValueItem")
        );
        long rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NoteConfigDatabase.class)
            .getWritableDatabase()
        , "ConfigKeyValueItem", null, values );
        // Only a positive row id counts, so each call returns 0 or 1.
        if (rowId > 0)
          rowIdsCount++;
        // Observers are notified whether or not a row was counted.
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
      case CODE_CONFIG_KEY_VALUE: {
        // A null selection deletes every configuration row.
        long count = FlowManager.getDatabase(NoteConfigDatabase.class)
            .getWritableDatabase().delete("ConfigKeyValueItem", selection, selectionArgs);
        // Notifies only when rows were actually removed.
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
    return FlowManager.getDatabaseName(NoteConfigDatabase.class);
  }

  @Override
  public final String getType(final Uri uri) {
    int id = uriMatcher.match(uri);
    switch (id) {
      case CODE_CONFIG_KEY_VALUE: {
        // Directory type only, since no single-row path is registered.
        return "vnd.android.cursor.dir/ConfigKeyValueItem";
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
  }

  @Override
  public final Uri insert(final Uri uri, final ContentValues values) {
    int id = uriMatcher.match(uri);
    // Stays 0 only in the default branch, which throws.
    long rowId = 0;
    switch (id) {
      case CODE_CONFIG_KEY_VALUE: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NoteConfigDatabase.class, "ConfigKeyValueItem")
        );
        rowId = CodeHelpers.insertWithConflict(adapter, FlowManager.getDatabase(NoteConfigDatabase.class)
            .getWritableDatabase()
        , "ConfigKeyValueItem", null, values );
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
    // For example, .../ConfigKeyValueItem with id 3 becomes .../ConfigKeyValueItem/3.
    return ContentUris.withAppendedId(uri, rowId);
  }

  @Override
  public final boolean onCreate() {
    // Reads the mutable AUTHORITY once, so reassigning it later does not change what this provider
    // matches.
    String authority = CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(""),NoteConfigContentProvider.AUTHORITY,"");
    uriMatcher.addURI(authority, "ConfigKeyValueItem", CODE_CONFIG_KEY_VALUE);
    return super.onCreate();
  }

  @Override
  public final Cursor query(final Uri uri, final String[] projection,
      final String selection, final String[] selectionArgs, final String sortOrder) {
    int id = uriMatcher.match(uri);
    // Left null for an unmatched URI, which query then returns.
    Cursor retCursor = null;
    switch (id) {
      case CODE_CONFIG_KEY_VALUE: {
        retCursor =  FlowManager.getDatabase(NoteConfigDatabase.class).getWritableDatabase()
            .query("ConfigKeyValueItem", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      default: {
        // By default, we assume a bad URI
      }

    }
    if (retCursor != null) {
      // Lets notifyChange calls on the same URI reach this cursor's observers.
      retCursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return retCursor;
  }

  @Override
  public int update(final Uri uri, final ContentValues values,
      final String selection, final String[] selectionArgs) {
    int id = uriMatcher.match(uri);
    switch (id) {
      case CODE_CONFIG_KEY_VALUE: {
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager
            .getTableClassForName(NoteConfigDatabase.class, "ConfigKeyValueItem")
        );
        // Applies the table's DBFlow update conflict action as the SQLite conflict algorithm.
        long count = FlowManager.getDatabase(NoteConfigDatabase.class)
            .getWritableDatabase().updateWithOnConflict("ConfigKeyValueItem", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        // updateWithOnConflict returns an int, so the narrowing cast loses nothing.
        return (int)count;
      }
      default: {
        throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));

      }
    }
  }
}
