/*
 * Static helpers that read and write new-word records through the content provider at
 * OnyxNewWordItem.CONTENT_URI, using the ContentResolver of the Context passed in. insert works as
 * an upsert keyed on the word text, while update, delete and remove address a single row by
 * appending the item's row id to the URI. The list lookups build SQL selection strings and pass
 * them to queryList, which turns each cursor row into an item through Columns.readColumnData. The
 * lookups and insert catch exceptions, log them and return null, an empty list, zero or false, but
 * update, delete, the hash-tag update and clearNewWord let provider exceptions reach the caller.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.vallezo.android.sdk.data.PageInfo;
import com.vallezo.android.sdk.data.utils.RemoteProviderUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnyxNewWordCenter {
    public static final String TAG = OnyxNewWordCenter.class.getSimpleName();

    // authority is the symbolic name for your provider
    public static final String PROVIDER_AUTHORITY = "com.vallezo.android.sdk.OnyxNewWordProvider";

    /**
     * An item with a null or empty save date is rejected before any provider call. Otherwise the
     * word is looked up first: if a row exists, its _ID is copied into the item and that row is
     * overwritten; if not, the item is inserted and its id is taken from the returned URI, so a
     * URI ending in /12 sets the id to 12. The method returns false on a null URI, a URI with no
     * last segment, or any exception.
     */
    public static boolean insert(final Context context, OnyxNewWordItem newWordItem) {
        if (newWordItem != null) {
            if (StringUtils.isNullOrEmpty(newWordItem.getSaveDate())) {
                return false;
            }
        }
        boolean success;
        Cursor cursor = null;
        try{


            String selection = OnyxNewWordItem.Columns.NEW_WORD + "=?";
            String[] args = {newWordItem.getNewWord()};
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(OnyxNewWordItem.CONTENT_URI,
                    null,
                    selection,
                    args,
                    null);

            // A null or empty cursor means no row stores this word yet, so control goes to the
            // insert branch.
            if (cursor != null && cursor.moveToFirst()) {
                newWordItem.setId(cursor.getLong(cursor.getColumnIndex(OnyxNewWordItem.Columns._ID)));
                // The update matches on the word, not on the row id just read, so every row
                // holding this word receives the item's values.
                context.getContentResolver().update(OnyxNewWordItem.CONTENT_URI, OnyxNewWordItem.Columns.createColumnData(newWordItem), selection, args);
                success = true;
            }else {
                // A unique id is assigned only when a new row is created.
                newWordItem.ensureUniqueId();
                Uri uri = context.getContentResolver().insert(OnyxNewWordItem.CONTENT_URI, OnyxNewWordItem.Columns.createColumnData(newWordItem));
                if (uri == null) {
                    success = false;
                } else {
                    final String lastPath = uri.getLastPathSegment();
                    if (lastPath != null) {
                        // A non-numeric last segment throws NumberFormatException, which the catch
                        // below turns into false.
                        newWordItem.setId(Long.parseLong(lastPath));
                        success = true;
                    } else {
                        success = false;
                    }
                }
            }

        }catch (Exception e){
            Log.i(TAG,e.toString());
            success = false;
        }finally {
            // Runs on every path, so the cursor is closed after both the update branch and the
            // insert branch.
            FileUtils.closeQuietly(cursor);
        }


        return success;
    }

    /**
     * Returns true when the provider reports at least one deleted row. The assert is checked only
     * when Java assertions are enabled; otherwise any positive count gives true.
     */
    public static boolean delete(final Context context, final OnyxNewWordItem newWordItem) {
        final Uri uri = Uri.withAppendedPath(OnyxNewWordItem.CONTENT_URI, String.valueOf(newWordItem.getId()));
        final int rows = context.getContentResolver().delete(uri, null, null);
        if (rows <= 0) {
            return false;
        }
        assert rows == 1;
        return true;
    }

    /**
     * Removes the row outright, unlike remove, which keeps the row and only changes its status.
     */
    public static boolean purge(final Context context, final OnyxNewWordItem newWordItem) {
        return delete(context, newWordItem);
    }

    /**
     * Soft delete: the status is set on the passed object first and the whole item is then written
     * back by id. getBookNewWord and getPageNewWord filter on STATUS_NORMAL, so the word drops out
     * of their results. The object stays marked removed even if the update matches no row.
     */
    public static boolean remove(final Context context, final OnyxNewWordItem newWordItem) {
        newWordItem.setStatus(OnyxNewWordItem.STATUS_REMOVED);
        return update(context, newWordItem);
    }

    /**
     * Writes every column from createColumnData to the row named by the item's id, and returns
     * false when no row matched.
     */
    public static boolean update(final Context context, final OnyxNewWordItem newWordItem) {
        final Uri uri = Uri.withAppendedPath(OnyxNewWordItem.CONTENT_URI, String.valueOf(newWordItem.getId()));
        final int rows = context.getContentResolver().update(uri, OnyxNewWordItem.Columns.createColumnData(newWordItem), null, null);
        if (rows <= 0) {
            return false;
        }
        assert rows == 1;
        return true;
    }

    /**
     * Returns the first row whose word equals newWord, or null when none exists or the query
     * throws. Status is not filtered, so removed words are found too.
     */
    public static OnyxNewWordItem query(final Context context, final String newWord) {
        OnyxNewWordItem newWordItem = null;
        Cursor cursor = null;
        String selection = OnyxNewWordItem.Columns.NEW_WORD + "=?";
        String[] args = {newWord};
        try {
            cursor = context.getContentResolver().query(OnyxNewWordItem.CONTENT_URI,
                    null,
                    selection,
                    args,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                newWordItem = OnyxNewWordItem.Columns.readColumnData(cursor);
            }
        } catch (Exception e) {
            Log.i(TAG,e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return newWordItem;
    }

    /**
     * Shared by the list lookups: runs one query with the given selection, arguments and sort
     * order, then reads the rows in cursor order. A null selection returns every row. If an
     * exception occurs partway through reading, the rows already read are still returned.
     */
    private static List<OnyxNewWordItem> queryList(final Context context, final String sortOrder, final String selection,final String[] selectionArgs) {
        final ArrayList<OnyxNewWordItem> list = new ArrayList<OnyxNewWordItem>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OnyxNewWordItem.CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(OnyxNewWordItem.Columns.readColumnData(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
           Log.i(TAG,e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return list;
    }

    public static List<OnyxNewWordItem> getBookNewWord(final Context context, String hashTag,String sortOrder){

        // The hash tag is bound as an argument, while STATUS_NORMAL is concatenated into the SQL
        // as a literal.
        String selection = OnyxNewWordItem.Columns.HASH_TAG + "=? " + " and " + OnyxNewWordItem.Columns.STATUS + "=" + OnyxNewWordItem.STATUS_NORMAL;
        String[] args = {hashTag};

        return queryList(context,sortOrder,selection,args);

    }

    /**
     * With ungroup true no selection is built, so every word is returned whatever its group or
     * status. With ungroup false, a null groupName selects rows with no group through IS NULL,
     * because "=?" cannot match null; any other name selects that group.
     */
    public static List<OnyxNewWordItem> getAllNewWord(final Context context,String groupName,boolean ungroup,String sortOrder){
        String group;
        String selection = null;
        String[] args = null;
        if(!ungroup){
            if(groupName == null){
                group = OnyxNewWordItem.Columns.GROUP_NAME + " is null";
                selection = group;
            }else {
                group = OnyxNewWordItem.Columns.GROUP_NAME + "=?";
                args = new String[]{groupName};
                selection = group;
            }
        }

        return queryList(context,sortOrder,selection,args);
    }

    /**
     * Counts the rows selected by the group arguments. The flag is read differently than in
     * getAllNewWord: here ungroup true means count the rows with no group. Example: ("A", true)
     * counts ungrouped rows, not group A, and (null, false) counts every row. An empty or null
     * cursor leaves the count at 0.
     */
    public static int queryGroupNewWord(final Context context, String groupName,boolean ungroup){
        int count = 0;
        Cursor cursor = null;
        String selection = null;
        String[] args = null;

        if(groupName != null){
            selection = OnyxNewWordItem.Columns.GROUP_NAME + "=?";
            args = new String[]{groupName};
        }

        try {
            // ungroup overrides any group-name selection set above.
            if(ungroup){
                selection = OnyxNewWordItem.Columns.GROUP_NAME + " is null";
                args = null;
            }
            cursor = context.getContentResolver().query(OnyxNewWordItem.CONTENT_URI,
                    null,
                    selection,
                    args,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            Log.i(TAG,e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return count;
    }

    public static List<OnyxNewWordItem> getPageNewWord(final Context context, String hashTag, PageInfo pageInfo,String sortOrder){
        // Wraps the single page so both overloads share one query path.
        final List<PageInfo> pageList = Collections.singletonList(pageInfo);

        return getPageNewWord(context,hashTag,pageList,sortOrder);
    }

    /**
     * The selection starts with the page-name column followed by whatever
     * RemoteProviderUtils.appendInSelection appends for the page names; that call also receives
     * selectionArgs. The array has one slot per page plus one, and the last slot holds the hash
     * tag, so the hash-tag "?" must be the final placeholder. Example: two pages give an array of
     * length 3 with hashTag at index 2. Only rows with STATUS_NORMAL match.
     */
    public static List<OnyxNewWordItem> getPageNewWord(final Context context, String hashTag, List<PageInfo> pageList,String sortOrder){
        final StringBuilder selectionBuilder = new StringBuilder();
        final int pageListSize = CollectionUtils.getSize(pageList);
        final String[] selectionArgs = new String[pageListSize + 1];
        selectionBuilder.append(OnyxNewWordItem.Columns.PAGE_NAME);
        RemoteProviderUtils.appendInSelection(selectionBuilder, RemoteProviderUtils.getPageNames(pageList), selectionArgs);
        selectionBuilder.append(" and ").append(OnyxNewWordItem.Columns.HASH_TAG).append("=? ").append(" and ");

        selectionBuilder.append(OnyxNewWordItem.Columns.STATUS).append("=").append(OnyxNewWordItem.STATUS_NORMAL);

        selectionArgs[pageListSize] = hashTag;

        return queryList(context,sortOrder,selectionBuilder.toString(),selectionArgs);
    }

    /**
     * Moves every row from oldHashTag to newHashTag in one provider call, writing only that
     * column. Returns true when at least one row changed.
     */
    public static boolean update(Context context, String oldHashTag, String newHashTag) {
        ContentValues values = new ContentValues();
        values.put(OnyxNewWordItem.Columns.HASH_TAG,newHashTag);

        String selection = OnyxNewWordItem.Columns.HASH_TAG + "=?";
        String[] selectionArgs = new String[]{oldHashTag};
        int count = context.getContentResolver().update(OnyxNewWordItem.CONTENT_URI, values, selection, selectionArgs);
        return count > 0;
    }

    /**
     * A null beginTime deletes every word row and ignores endTime. Otherwise the rows whose save
     * date falls between beginTime and endTime, both bounds inclusive, are deleted. The result is
     * true when at least one row was removed.
     */
    public static boolean clearNewWord(final Context context, String beginTime, String endTime){
        int affectRow;
        if(beginTime == null){
            affectRow = context.getContentResolver().delete(OnyxNewWordItem.CONTENT_URI,null, null);
            return affectRow > 0;
        }
        String selection = OnyxNewWordItem.Columns.SAVE_DATE + ">=? " + " and " + OnyxNewWordItem.Columns.SAVE_DATE + "<=?";
        String[] selectionArgs = new String[]{beginTime,endTime};
        affectRow = context.getContentResolver().delete(OnyxNewWordItem.CONTENT_URI,selection, selectionArgs);
        return affectRow > 0;
    }



}
