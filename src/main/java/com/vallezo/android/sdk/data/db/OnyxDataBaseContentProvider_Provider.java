/*
 * Exposes nine tables of ContentDatabase through Android's ContentProvider interface and routes
 * each request by its URI path. onCreate registers each table name as a path under
 * OnyxDataBaseContentProvider.AUTHORITY in uriMatcher. Every other method switches on the matched
 * code to pick the table name, then runs the request on the writable SQLite database that
 * FlowManager returns for ContentDatabase. Writes pass the request URI to
 * CodeHelpers.notifyUriChanged, and query attaches the same URI to the cursor it returns. onCreate
 * must run before any request, because uriMatcher starts empty and every URI would otherwise fall
 * to the default branch.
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

/**
 * This is used to connect ContentProvider components to DBFlow features.
 */
public final class OnyxDataBaseContentProvider_Provider extends BaseContentProvider {


    /**
     * Codes that uriMatcher returns for each table path. Every switch below dispatches on these
     * constants, but onCreate registers the same values as the literals 0 to 8. If a constant is
     * renumbered, its literal there must change too, or its table becomes unreachable or requests
     * go to the wrong table.
     */
    private final static int METADATACOLLECTION_CODE = 0;

    private final static int THUMBNAIL_CODE = 1;

    private final static int METADATA_CODE = 2;

    private final static int BOOKMARK_CODE = 3;

    private final static int TAGANNOTATION_CODE = 4;

    private final static int SEARCHHISTORY_CODE = 5;

    private final static int LIBRARY_CODE = 6;

    private final static int ANNOTATION_CODE = 7;

    private final static int TAG_CODE = 8;

    /**
     * Matches a URI path to its table code.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    /**
     * Updates rows of the matched table and returns how many changed. The conflict algorithm is
     * not fixed here. Each branch asks FlowManager for the table's ModelAdapter and converts its
     * update conflict action into SQLiteDatabase's integer constant, so the table's model
     * definition decides how a clashing row is handled. An unknown URI throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        long count;
        android.content.UriMatcher matcher = uriMatcher;
        switch (matcher.match(uri)) {

            case METADATACOLLECTION_CODE: {
                // The model class is looked up by the table name string, so this string and the
                // one passed to updateWithOnConflict must both match the table name that
                // ContentDatabase knows.
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "MetadataCollection"));
                // selection and selectionArgs go straight to SQLite, so a null selection updates
                // every row of the table.
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("MetadataCollection",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                // Notification is skipped when nothing matched, so a selection that hits zero rows
                // returns 0 and wakes no observers.
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            // Each remaining branch repeats the MetadataCollection steps with its own table name,
            // which appears in both calls and must be identical in each.
            case THUMBNAIL_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Thumbnail"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Thumbnail",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case METADATA_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Metadata"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Metadata",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case BOOKMARK_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Bookmark"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Bookmark",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case TAGANNOTATION_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "TagAnnotation"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("TagAnnotation",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case SEARCHHISTORY_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "SearchHistory"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("SearchHistory",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case LIBRARY_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Library"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Library",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case ANNOTATION_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Annotation"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Annotation",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case TAG_CODE: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Tag"));
                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Tag",
                        values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            // Unmatched paths are rejected here, including every URI seen before onCreate has
            // registered the paths.
            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI",uri));
        }
    }

    /**
     * Inserts the one ContentValues row it receives, through CodeHelpers.insertWithConflict with
     * the table's ModelAdapter, and reports a count of 0 or 1 rather than the row id. Unlike
     * update, it calls notifyUriChanged whether or not a row was written. An unknown URI throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final int bulkInsert(Uri uri, ContentValues values) {
        long count;
        android.content.UriMatcher matcher = uriMatcher;
        switch (matcher.match(uri)) {

            case METADATACOLLECTION_CODE: {
                // The returned value is treated as a row id, so a positive value means a row was
                // written.
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "MetadataCollection")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "MetadataCollection",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                // Maps the row id to a count: an id of 42 returns 1, while 0 or a negative id such
                // as -1 returns 0.
                return (count <= 0) ? 0 : 1;
            }

            // The remaining branches differ only in the table name, which is passed twice and must
            // name the same table in both places.
            case THUMBNAIL_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Thumbnail")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Thumbnail",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            case METADATA_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Metadata")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Metadata",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            case BOOKMARK_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Bookmark")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Bookmark",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            case TAGANNOTATION_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "TagAnnotation")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "TagAnnotation",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            case SEARCHHISTORY_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "SearchHistory")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "SearchHistory",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            case LIBRARY_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Library")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Library",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            case ANNOTATION_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Annotation")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Annotation",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            case TAG_CODE: {
                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Tag")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Tag",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return (count <= 0) ? 0 : 1;
            }

            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI",uri));
        }
    }

    /**
     * Inserts one row into the matched table and returns the request URI with the new row's value
     * appended as its last path segment. For example, a Bookmark URI and an id of 42 give that URI
     * followed by /42. The value is appended as returned, with no check, so a non-positive result
     * still produces a URI. Unknown URIs throw IllegalArgumentException.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        long count;
        android.content.UriMatcher matcher = uriMatcher;
        switch (matcher.match(uri)) {

            case METADATACOLLECTION_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "MetadataCollection")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "MetadataCollection",
                        null, values);
                // Notification happens before the result URI is built and does not depend on the
                // value returned by the insert.
                CodeHelpers.notifyUriChanged(this, uri, null);
                // The returned URI has one more segment than the registered path, so it will not
                // itself match uriMatcher if passed back to this provider.
                return ContentUris.withAppendedId(uri, count);
            }

            case THUMBNAIL_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Thumbnail")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Thumbnail",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            case METADATA_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Metadata")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Metadata",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            case BOOKMARK_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Bookmark")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Bookmark",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            case TAGANNOTATION_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "TagAnnotation")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "TagAnnotation",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            case SEARCHHISTORY_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "SearchHistory")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "SearchHistory",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            case LIBRARY_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Library")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Library",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            case ANNOTATION_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Annotation")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Annotation",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            // Tag follows the same steps as every other table. Only the name passed to the
            // ModelAdapter lookup and to the insert differs.
            case TAG_CODE: {

                count = CodeHelpers.insertWithConflict(FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Tag")), FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase(), "Tag",
                        null, values);
                CodeHelpers.notifyUriChanged(this, uri, null);
                return ContentUris.withAppendedId(uri, count);
            }

            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI",uri));
        }
    }

    /**
     * Deletes the rows of the matched table that satisfy selection and returns the number removed.
     * A null selection passes a null WHERE clause to SQLite, which removes every row of the table.
     * No conflict action applies, so unlike update and insert this path never consults the
     * ModelAdapter. Unknown URIs throw IllegalArgumentException.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        long count;
        android.content.UriMatcher matcher = uriMatcher;
        switch (matcher.match(uri)) {

            case METADATACOLLECTION_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("MetadataCollection",
                        selection, selectionArgs);
                // Only a nonzero count notifies, so deleting from an empty table, or with a
                // selection that matches nothing, sends no notification.
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case THUMBNAIL_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Thumbnail",
                        selection, selectionArgs);
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case METADATA_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Metadata",
                        selection, selectionArgs);
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case BOOKMARK_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Bookmark",
                        selection, selectionArgs);
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case TAGANNOTATION_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("TagAnnotation",
                        selection, selectionArgs);
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case SEARCHHISTORY_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("SearchHistory",
                        selection, selectionArgs);
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case LIBRARY_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Library",
                        selection, selectionArgs);
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case ANNOTATION_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Annotation",
                        selection, selectionArgs);
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            case TAG_CODE: {

                count = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Tag",
                        selection, selectionArgs);
                // Same rule as the other tables: no notification when zero rows were removed.
                if (count > 0) {
                    CodeHelpers.notifyUriChanged(this, uri, null);
                }
                return (int) count;
            }

            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI",uri));
        }
    }

    /**
     * Runs a plain table query, with nulls for GROUP BY and HAVING, and returns the cursor. Reads
     * also go through getWritableDatabase. Unlike the write methods, an unknown URI does not
     * throw: the default branch leaves cursor null, and null is returned.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                              String sortOrder) {
        // Starts as null so that the default branch reaches the null check below without touching
        // the database.
        Cursor cursor = null;
        android.content.UriMatcher matcher = uriMatcher;
        switch (matcher.match(uri)) {

            case METADATACOLLECTION_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("MetadataCollection", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case THUMBNAIL_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("Thumbnail", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case METADATA_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("Metadata", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case BOOKMARK_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("Bookmark", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case TAGANNOTATION_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("TagAnnotation", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case SEARCHHISTORY_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("SearchHistory", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case LIBRARY_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("Library", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case ANNOTATION_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("Annotation", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            case TAG_CODE: {

                cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase()
                        .query("Tag", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }

            default:
                break;
        }
        // Registers the request URI on the cursor through the ContentResolver, so changes notified
        // for that URI reach the cursor's observers. This step is skipped when no table matched.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }



    /**
     * Returns a directory MIME type made of vnd.android.cursor.dir/ followed by the table name, so
     * a Tag URI yields vnd.android.cursor.dir/Tag. Each registered path names a whole table, so no
     * single-item type is ever produced. Unknown URIs throw IllegalArgumentException.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final String getType(Uri uri) {
        String type ;
        android.content.UriMatcher matcher = uriMatcher;
        switch (matcher.match(uri)) {

            case METADATACOLLECTION_CODE: {
                type = "vnd.android.cursor.dir/MetadataCollection";
                break;
            }

            case THUMBNAIL_CODE: {
                type = "vnd.android.cursor.dir/Thumbnail";
                break;
            }

            case METADATA_CODE: {
                type = "vnd.android.cursor.dir/Metadata";
                break;
            }

            case BOOKMARK_CODE: {
                type = "vnd.android.cursor.dir/Bookmark";
                break;
            }

            case TAGANNOTATION_CODE: {
                type = "vnd.android.cursor.dir/TagAnnotation";
                break;
            }

            case SEARCHHISTORY_CODE: {
                type = "vnd.android.cursor.dir/SearchHistory";
                break;
            }

            case LIBRARY_CODE: {
                type = "vnd.android.cursor.dir/Library";
                break;
            }

            case ANNOTATION_CODE: {
                type = "vnd.android.cursor.dir/Annotation";
                break;
            }

            case TAG_CODE: {
                type = "vnd.android.cursor.dir/Tag";
                break;
            }

            default:
                throw new IllegalArgumentException(CodeHelpers.concatUri("Unknown URI",uri));
        }
        return type;
    }

    /**
     * Reports the name FlowManager holds for ContentDatabase, the same database that every query
     * and write here opens.
     */
    @Override
    public final String getDatabaseName() {
        return FlowManager.getDatabaseName(ContentDatabase.class);
    }

    /**
     * Fills uriMatcher before delegating to the base class, because every request method depends
     * on these registrations.
     */
    @Override
    public final boolean onCreate() {
        // For every path, CodeHelpers assembles the authority passed to addURI from AUTHORITY and
        // base, and each addURI call repeats the same assembly.
        String authority = OnyxDataBaseContentProvider.AUTHORITY;
        String base = "";
        // The third argument is the code that match later returns. It is written as a literal and
        // must equal the corresponding constant, here METADATACOLLECTION_CODE, which is 0. The
        // path matches only exactly, with no wildcard segment, so a URI with an id appended falls
        // to each method's default branch.
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "MetadataCollection",	0);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "Thumbnail",	1);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "Metadata",	2);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "Bookmark",	3);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "TagAnnotation",	4);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "SearchHistory",	5);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "Library",	6);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "Annotation",	7);
        uriMatcher.addURI(CodeHelpers.appendTwoStrings(CodeHelpers.newBuilderWithString(base),authority,base), "Tag",	8);
        // Runs last, after all nine paths are registered, and its result becomes this method's
        // result.
        return super.onCreate();
    }
}
