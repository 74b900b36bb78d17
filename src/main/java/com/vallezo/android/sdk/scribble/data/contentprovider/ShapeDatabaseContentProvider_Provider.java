/*
 * Exposes the four tables of the ShapeDatabase database (NoteAccessHistory, NoteModel, ShapeModel,
 * TagModel) through the Android content provider interface. onCreate fills the shared UriMatcher,
 * and each method that takes a URI first matches it to a code from 0 to 3, then runs the same
 * operation on the table of that name in the DBFlow writable database. Inserts always notify the
 * content resolver for the request URI, while updates and deletes notify only when a row changed.
 * query registers that same URI on its cursor, so observers of a table URI see these later writes.
 * Except in query, a URI matching none of the four codes raises IllegalArgumentException.
 */
package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.ShapeDatabase;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.util.CodeHelpers;

public final class ShapeDatabaseContentProvider_Provider extends BaseContentProvider {
    /**
     * Match codes that uriMatcher returns for each table path; the switches in every method depend
     * on these four values and on onCreate registering each one.
     */
    private static final int NOTE_ACCESS_HISTORY_MATCH = 0;
    private static final int NOTE_MODEL_MATCH = 1;
    private static final int SHAPE_MODEL_MATCH = 2;
    private static final int TAG_MODEL_MATCH = 3;
    /**
     * Filled only in onCreate. The -1 passed here is the code for the root URI, and
     * UriMatcher.match also returns -1 (NO_MATCH) for unregistered paths, so neither the bare
     * authority nor an unknown path reaches a table case.
     */
    private final UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Inserts a single ContentValues row despite the bulk name and returns 1 when the helper's
     * result is positive, else 0. For example, a helper result of 42 for a TagModel URI gives 1,
     * and a result of 0 or -1 gives 0.
     */
    @Override
    public final int bulkInsert(Uri uri, ContentValues values) {
        boolean inserted = false;
        switch (this.uriMatcher.match(uri)) {
            case NOTE_ACCESS_HISTORY_MATCH /*0*/:
                // The model adapter for the named table goes to the helper along with the writable
                // database, the table name and the values; only a positive return counts as
                // inserted.
                if (CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteAccessHistory")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "NoteAccessHistory", null, values) > 0) {
                    inserted = true;
                }
                // The change is announced even when nothing was inserted, unlike delete and
                // update, which notify only on a positive count.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case NOTE_MODEL_MATCH /*1*/:
                if (CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteModel")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "NoteModel", null, values) > 0) {
                    inserted = true;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case SHAPE_MODEL_MATCH /*2*/:
                if (CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "ShapeModel")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "ShapeModel", null, values) > 0) {
                    inserted = true;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case TAG_MODEL_MATCH /*3*/:
                if (CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "TagModel")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "TagModel", null, values) > 0) {
                    inserted = true;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
        return inserted ? 1 : 0;
    }

    /**
     * Deletes rows of the matched table using the caller's selection. A null selection passes
     * straight to SQLiteDatabase.delete, which then removes every row of that table. Observers are
     * notified only when at least one row was removed, and the count is returned.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        long deleteCount;
        switch (this.uriMatcher.match(uri)) {
            case NOTE_ACCESS_HISTORY_MATCH /*0*/:
                deleteCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().delete("NoteAccessHistory", selection, selectionArgs);
                if (deleteCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            case NOTE_MODEL_MATCH /*1*/:
                deleteCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().delete("NoteModel", selection, selectionArgs);
                if (deleteCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            case SHAPE_MODEL_MATCH /*2*/:
                deleteCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().delete("ShapeModel", selection, selectionArgs);
                if (deleteCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            case TAG_MODEL_MATCH /*3*/:
                deleteCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().delete("TagModel", selection, selectionArgs);
                if (deleteCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
        // deleteCount is set on every path that reaches here because the default branch throws;
        // SQLiteDatabase.delete returns an int, so narrowing the long back loses nothing.
        return (int) deleteCount;
    }

    /**
     * Returns the name DBFlow registered for the ShapeDatabase class.
     */
    @Override
    public final String getDatabaseName() {
        return FlowManager.getDatabaseName(ShapeDatabase.class);
    }

    /**
     * Every table maps to a vnd.android.cursor.dir MIME type, meaning a set of rows, because only
     * whole-table paths are registered; a path such as NoteModel/5 gets no match and throws.
     */
    @Override
    public final String getType(Uri uri) {
        switch (this.uriMatcher.match(uri)) {
            case NOTE_ACCESS_HISTORY_MATCH /*0*/:
                return "vnd.android.cursor.dir/NoteAccessHistory";
            case NOTE_MODEL_MATCH /*1*/:
                return "vnd.android.cursor.dir/NoteModel";
            case SHAPE_MODEL_MATCH /*2*/:
                return "vnd.android.cursor.dir/ShapeModel";
            case TAG_MODEL_MATCH /*3*/:
                return "vnd.android.cursor.dir/TagModel";
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
    }

    /**
     * Inserts one row into the matched table, notifies observers of the request URI, and returns
     * that URI with the helper's result appended as an id segment; a result of 17 on the
     * ShapeModel URI gives that URI ending in /17.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        switch (this.uriMatcher.match(uri)) {
            case NOTE_ACCESS_HISTORY_MATCH /*0*/:
                // rowId is declared in the first case and reused by the later ones, since all
                // cases share one switch scope.
                long rowId = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteAccessHistory")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "NoteAccessHistory", null, values);
                // Notification comes before any check of rowId, so observers are woken whatever
                // the helper returned.
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            case NOTE_MODEL_MATCH /*1*/:
                rowId = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteModel")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "NoteModel", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            case SHAPE_MODEL_MATCH /*2*/:
                rowId = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "ShapeModel")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "ShapeModel", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            case TAG_MODEL_MATCH /*3*/:
                rowId = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "TagModel")), FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase(), "TagModel", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
    }

    /**
     * Registers the four table paths before calling super.onCreate; until this runs every URI gets
     * no match.
     */
    @Override
    public final boolean onCreate() {
        // The authority is built with the string helpers from
        // ShapeDatabaseContentProvider.AUTHORITY, and each table path below is registered under
        // it.
        String AUTHORITY = CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(""), ShapeDatabaseContentProvider.AUTHORITY, "");
        // Each path is the exact table name with no wildcard segment, so only URIs ending in one
        // of these four names match.
        this.uriMatcher.addURI(AUTHORITY, "NoteAccessHistory", NOTE_ACCESS_HISTORY_MATCH);
        this.uriMatcher.addURI(AUTHORITY, "NoteModel", NOTE_MODEL_MATCH);
        this.uriMatcher.addURI(AUTHORITY, "ShapeModel", SHAPE_MODEL_MATCH);
        this.uriMatcher.addURI(AUTHORITY, "TagModel", TAG_MODEL_MATCH);
        return super.onCreate();
    }

    /**
     * Runs a plain SQLiteDatabase query on the matched table with no GROUP BY or HAVING clause.
     * There is no default branch, so an unknown URI returns null instead of throwing.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor returnCursor = null;
        switch (this.uriMatcher.match(uri)) {
            case NOTE_ACCESS_HISTORY_MATCH /*0*/:
                returnCursor = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().query("NoteAccessHistory", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case NOTE_MODEL_MATCH /*1*/:
                returnCursor = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().query("NoteModel", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case SHAPE_MODEL_MATCH /*2*/:
                returnCursor = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().query("ShapeModel", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TAG_MODEL_MATCH /*3*/:
                returnCursor = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().query("TagModel", projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        // Binding the request URI lets a cursor held by a loader or observer refresh when a write
        // method calls notifyChange on the same URI.
        if (returnCursor != null) {
            returnCursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return returnCursor;
    }

    /**
     * Updates matching rows using the update conflict action declared by the table's DBFlow model
     * adapter, converted to the SQLiteDatabase conflict constant. Observers are notified only when
     * at least one row changed, and the count is returned.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        long updateCount;
        ModelAdapter modelAdapter;
        switch (this.uriMatcher.match(uri)) {
            case NOTE_ACCESS_HISTORY_MATCH /*0*/:
                // The adapter is looked up by table name only to read its update conflict action
                // for the next call.
                modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteAccessHistory"));
                updateCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().updateWithOnConflict("NoteAccessHistory", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (updateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            case NOTE_MODEL_MATCH /*1*/:
                modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteModel"));
                updateCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().updateWithOnConflict("NoteModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (updateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            case SHAPE_MODEL_MATCH /*2*/:
                modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "ShapeModel"));
                updateCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().updateWithOnConflict("ShapeModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (updateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            case TAG_MODEL_MATCH /*3*/:
                modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "TagModel"));
                updateCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().updateWithOnConflict("TagModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (updateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                }
                break;
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
        // updateWithOnConflict returns an int, so widening it to long and narrowing it back loses
        // nothing; the default branch throws, so updateCount is always set here.
        return (int) updateCount;
    }
}
