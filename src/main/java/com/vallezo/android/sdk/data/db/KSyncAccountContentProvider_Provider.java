/*
 * Exposes two tables of the account database, OnyxAccountModel and IMAccountModel, through the
 * Android ContentProvider methods. onCreate registers both table names as path patterns under
 * AUTHORITY. Every other method first maps the incoming URI to a match code and then runs the
 * matching SQLite call on the database DBFlow opens for AccountDatabase. Writes notify observers
 * of the request URI, and query registers that URI on its cursor so those observers see later
 * changes. Because uriMatcher is filled only in onCreate, the other methods depend on it having
 * run.
 */
package com.vallezo.android.sdk.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.util.CodeHelpers;

public final class KSyncAccountContentProvider_Provider extends BaseContentProvider {

    /**
     * Match codes returned by uriMatcher. NO_MATCH (-1) marks any other URI, including one with a
     * row id appended, since the patterns hold no wildcard.
     */
    private static final int ONYX_ACCOUNT_URI_CODE = 0;
    private static final int IM_ACCOUNT_URI_CODE = 1;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public final String getDatabaseName() {
        return FlowManager.getDatabaseName(AccountDatabase.class);
    }

    @Override
    public final boolean onCreate() {
        // The authority is read from KSyncAccountContentProvider.AUTHORITY only once, here, so
        // URIs built by buildCommonUri match only while that field keeps the value it had at this
        // point.
        final String authority = CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(""),
                KSyncAccountContentProvider.AUTHORITY, "");
        uriMatcher.addURI(authority, "OnyxAccountModel", ONYX_ACCOUNT_URI_CODE);
        uriMatcher.addURI(authority, "IMAccountModel", IM_ACCOUNT_URI_CODE);
        return super.onCreate();
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // Reads go through the writable database handle. An unmatched URI yields a null cursor
        // here instead of the IllegalArgumentException the other methods throw.
        switch (uriMatcher.match(uri)) {
            case ONYX_ACCOUNT_URI_CODE:
                cursor = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase()
                        .query("OnyxAccountModel", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case IM_ACCOUNT_URI_CODE:
                cursor = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase()
                        .query("IMAccountModel", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                cursor = null;
                break;
        }
        if (cursor != null) {
            // Registering the request URI lets the notifyChange calls in insert, update and delete
            // mark this cursor's data as changed.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        final long id;
        switch (uriMatcher.match(uri)) {
            case ONYX_ACCOUNT_URI_CODE:
                // The table class is looked up by name in AccountDatabase to get its ModelAdapter,
                // which insertWithConflict receives along with the writable database and the
                // values.
                id = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "OnyxAccountModel")),
                        FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase(),
                        "OnyxAccountModel", null, values);
                // Observers are notified whatever id came back, and the id is appended as it is:
                // an id of 5 turns .../OnyxAccountModel into .../OnyxAccountModel/5, a URI this
                // matcher does not map to a code.
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            case IM_ACCOUNT_URI_CODE:
                id = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "IMAccountModel")),
                        FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase(),
                        "IMAccountModel", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
    }

    /**
     * Inserts one ContentValues row and returns a count of 1 when the returned id is above 0,
     * otherwise 0. Observers are notified in both cases.
     */
    @Override
    public final int bulkInsert(Uri uri, ContentValues values) {
        final long id;
        switch (uriMatcher.match(uri)) {
            case ONYX_ACCOUNT_URI_CODE:
                id = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "OnyxAccountModel")),
                        FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase(),
                        "OnyxAccountModel", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            case IM_ACCOUNT_URI_CODE:
                id = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "IMAccountModel")),
                        FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase(),
                        "IMAccountModel", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
    }

    /**
     * Deletes the rows chosen by selection and selectionArgs from the matched table and returns
     * how many were removed. Observers hear of it only when at least one row went.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        long count;
        switch (uriMatcher.match(uri)) {
            case ONYX_ACCOUNT_URI_CODE:
                count = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase()
                        .delete("OnyxAccountModel", selection, selectionArgs);
                if (count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) count;
            case IM_ACCOUNT_URI_CODE:
                count = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase()
                        .delete("IMAccountModel", selection, selectionArgs);
                if (count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) count;
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
    }

    /**
     * Updates the selected rows with the conflict algorithm of the table ModelAdapter's update
     * action, converted to its SQLiteDatabase constant. Observers are notified only when a row
     * changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        long count;
        switch (uriMatcher.match(uri)) {
            case ONYX_ACCOUNT_URI_CODE:
                ModelAdapter adapterOnyxAccountModel = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "OnyxAccountModel"));
                count = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("OnyxAccountModel", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapterOnyxAccountModel.getUpdateOnConflictAction()));
                if (count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) count;
            case IM_ACCOUNT_URI_CODE:
                ModelAdapter adapterIMAccountModel = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "IMAccountModel"));
                count = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("IMAccountModel", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapterIMAccountModel.getUpdateOnConflictAction()));
                if (count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) count;
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
    }

    /**
     * Every match reports a directory MIME type (vnd.android.cursor.dir) named after the table,
     * and unmatched URIs throw.
     */
    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ONYX_ACCOUNT_URI_CODE:
                return "vnd.android.cursor.dir/OnyxAccountModel";
            case IM_ACCOUNT_URI_CODE:
                return "vnd.android.cursor.dir/IMAccountModel";
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI", uri));
        }
    }
}
