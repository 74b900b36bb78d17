/*
 * Static helpers for word-group records at OnyxNewWordGroupItem.CONTENT_URI, following the same
 * pattern as the word helpers. insert upserts by group name, while update, delete and remove
 * address a single row by its id. updateGroupState marks one group as checked and every other
 * group as unchecked, and getCurrentGroup later finds a group by that state. Rows are converted to
 * and from OnyxNewWordGroupItem through its Columns class.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OnyxNewWordGroupCenter {
    private static final String TAG = OnyxNewWordGroupCenter.class.getSimpleName();

    // authority is the symbolic name for your provider
    public static final String PROVIDER_AUTHORITY = "com.vallezo.android.sdk.OnyxNewWordProvider";


    /**
     * Same upsert as the word insert, keyed on group name: a null or empty save date returns
     * false; an existing name has its row id copied into the item and its row overwritten; a new
     * name is inserted and its id is taken from the URI's last segment. Unlike the other lookups,
     * exceptions here are not logged.
     */
    public static boolean insert(final Context context, OnyxNewWordGroupItem newWordGroupItem) {
        if (newWordGroupItem != null) {
            if (StringUtils.isNullOrEmpty(newWordGroupItem.getSaveDate())) {
                return false;
            }
        }
        boolean success;
        Cursor cursor = null;
        try{

            String selection = OnyxNewWordGroupItem.Columns.GROUP_NAME + "=?";
            String[] args = {newWordGroupItem.getGroup()};
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(OnyxNewWordGroupItem.CONTENT_URI,
                    null,
                    selection,
                    args,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                newWordGroupItem.setId(cursor.getLong(cursor.getColumnIndex(OnyxNewWordGroupItem.Columns._ID)));
                // Matches on the group name, so every row with this name is overwritten.
                context.getContentResolver().update(OnyxNewWordGroupItem.CONTENT_URI, OnyxNewWordGroupItem.Columns.createColumnData(newWordGroupItem), selection, args);
                success = true;
            }else {
                newWordGroupItem.ensureUniqueId();
                Uri uri = context.getContentResolver().insert(OnyxNewWordGroupItem.CONTENT_URI, OnyxNewWordGroupItem.Columns.createColumnData(newWordGroupItem));
                if (uri == null) {
                    success = false;
                } else {
                    final String lastPath = uri.getLastPathSegment();
                    if (lastPath != null) {
                        // A non-numeric segment throws NumberFormatException, which the catch
                        // turns into false.
                        newWordGroupItem.setId(Long.parseLong(lastPath));
                        success = true;
                    } else {
                        success = false;
                    }
                }
            }

        }catch (Exception e){
            success = false;
        }finally {
            FileUtils.closeQuietly(cursor);
        }
        return success;
    }

    public static boolean delete(final Context context, final OnyxNewWordGroupItem newWordGroupItem) {
        final Uri uri = Uri.withAppendedPath(OnyxNewWordGroupItem.CONTENT_URI, String.valueOf(newWordGroupItem.getId()));
        final int rows = context.getContentResolver().delete(uri, null, null);
        // Zero rows means no row has this id; the assert is checked only when assertions are
        // enabled.
        if (rows <= 0) {
            return false;
        }
        assert rows == 1;
        return true;
    }

    /**
     * Removes the row outright instead of marking its status.
     */
    public static boolean purge(final Context context, final OnyxNewWordGroupItem newWordGroupItem) {
        return delete(context, newWordGroupItem);
    }

    /**
     * Soft delete by status. getAllGroup does not filter on status, so a removed group is still
     * returned by it.
     */
    public static boolean remove(final Context context, final OnyxNewWordGroupItem newWordGroupItem) {
        newWordGroupItem.setStatus(OnyxNewWordGroupItem.STATUS_REMOVED);
        return update(context, newWordGroupItem);
    }

    /**
     * Writes all columns to the row named by the item's id, and returns false when no row matched.
     */
    public static boolean update(final Context context, final OnyxNewWordGroupItem newWordGroupItem) {
        final Uri uri = Uri.withAppendedPath(OnyxNewWordGroupItem.CONTENT_URI, String.valueOf(newWordGroupItem.getId()));
        final int rows = context.getContentResolver().update(uri, OnyxNewWordGroupItem.Columns.createColumnData(newWordGroupItem), null, null);
        if (rows <= 0) {
            return false;
        }
        assert rows == 1;
        return true;
    }

    /**
     * Makes the group the single checked one in two provider calls: first rows with this name get
     * GROUP_STATE_CHECK, then rows with any other name get GROUP_STATE_UNCHECK. Neither result is
     * checked, and status is left unchanged.
     */
    public static void updateGroupState(final Context context, final OnyxNewWordGroupItem newWordGroupItem){
        String selection = OnyxNewWordGroupItem.Columns.GROUP_NAME + "=?";
        String[] selectionArgs = new String[]{newWordGroupItem.getGroup()};
        ContentValues contentValues = new ContentValues();
        contentValues.put(OnyxNewWordGroupItem.Columns.STATE,OnyxNewWordGroupItem.GROUP_STATE_CHECK);
        context.getContentResolver().update(OnyxNewWordGroupItem.CONTENT_URI,contentValues,selection, selectionArgs);

        String otherGroupsSelection = OnyxNewWordGroupItem.Columns.GROUP_NAME + "!=?";
        String[] otherGroupsSelectionArgs = new String[]{newWordGroupItem.getGroup()};
        ContentValues uncheckedValues = new ContentValues();
        uncheckedValues.put(OnyxNewWordGroupItem.Columns.STATE,OnyxNewWordGroupItem.GROUP_STATE_UNCHECK);
        context.getContentResolver().update(OnyxNewWordGroupItem.CONTENT_URI,uncheckedValues,otherGroupsSelection, otherGroupsSelectionArgs);
    }

    /**
     * Returns the first row with this group name, or null when none exists or the query throws.
     */
    public static OnyxNewWordGroupItem query(final Context context, final String groupName) {
        OnyxNewWordGroupItem newWordGroupItem = null;
        Cursor cursor = null;
        String selection = OnyxNewWordGroupItem.Columns.GROUP_NAME + "=?";
        String[] args = {groupName};
        try {
            cursor = context.getContentResolver().query(OnyxNewWordGroupItem.CONTENT_URI,
                    null,
                    selection,
                    args,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                newWordGroupItem = OnyxNewWordGroupItem.Columns.readColumnData(cursor);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return newWordGroupItem;
    }

    /**
     * The state is bound as a string argument, so passing GROUP_STATE_CHECK (1) queries with
     * {"1"}. Returns the first matching row, or null when none matches.
     */
    public static OnyxNewWordGroupItem getCurrentGroup(final Context context,int currentState ) {
        OnyxNewWordGroupItem newWordGroupItem = null;
        Cursor cursor = null;
        String selection = OnyxNewWordGroupItem.Columns.STATE + "=?";
        String[] args = {String.valueOf(currentState)};
        try {
            cursor = context.getContentResolver().query(OnyxNewWordGroupItem.CONTENT_URI,
                    null,
                    selection,
                    args,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                newWordGroupItem = OnyxNewWordGroupItem.Columns.readColumnData(cursor);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return newWordGroupItem;
    }

    /**
     * Returns every group row in the provider's default order, including removed ones. The list is
     * empty when there are no rows or the query throws.
     */
    public static List<OnyxNewWordGroupItem> getAllGroup(final Context context) {
        final ArrayList<OnyxNewWordGroupItem> list = new ArrayList<OnyxNewWordGroupItem>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OnyxNewWordGroupItem.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(OnyxNewWordGroupItem.Columns.readColumnData(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return list;
    }
}
