/*
 * Static helpers that read and write NewShapeModel rows through DBFlow query builders, keyed
 * mostly by document, page and shape unique ids. Reads filter on status, syncStatus, pointSaveType
 * and revision columns, and most have a count twin that uses the same filter. The batch writers
 * open a transaction on the NewShapeDatabase writable wrapper, handle each model in a loop, mark
 * success and end the transaction in finally, so a thrown exception rolls the batch back. The two
 * background methods queue work through beginTransactionAsync and report back through
 * DataProviderCallback.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.Context;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Most methods access the db in blocking way, it is designed for running in a working thread! Do not call them in the ui thread.
 */
public class NewShapeDataProvider {

    /**
     * Deletes every NewShapeModel row of every document; clear(String) is the per-document
     * variant.
     */
    public static void clear() {
        new Delete().from(NewShapeModel.class).execute();
    }

    /**
     * Ids in the list that match no row are ignored; the affected-row count from
     * executeUpdateDelete is dropped.
     */
    public static void deleteNewShapeModel(List<String> shapeIdList) {
        new Delete().from(NewShapeModel.class)
                .where(NewShapeModel_Table.shapeUniqueId.in(shapeIdList))
                .executeUpdateDelete();
    }

    /**
     * Both conditions are ANDed in one OperatorGroup: same document and shapeType equal to
     * ShapeFactory.SHAPE_AUDIO. No ordering is applied.
     */
    public static List<NewShapeModel> loadAudioShapeList(String documentUniqueId) {
        OperatorGroup where = OperatorGroup.clause().and(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId));
        OperatorGroup operatorGroup = where.and(NewShapeModel_Table.shapeType.eq(ShapeFactory.SHAPE_AUDIO));
        return new Select().from(NewShapeModel.class)
                .where(operatorGroup)
                .queryList();
    }

    /**
     * Counts the document's rows whose infoRevisionId is NULL, using the same filter as
     * loadEmptyInfoRevisionIdShapeList.
     */
    public static long loadEmptyInfoRevisionIdShapeCount(String documentUniqueId) {
        return new Select(Method.count())
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.infoRevisionId.isNull())
                .count();
    }

    /**
     * Returns at most limit rows, ascending by pageUniqueId (true means ascending in DBFlow
     * orderBy). There is no offset, so repeated calls return the same rows until their
     * infoRevisionId is filled.
     */
    public static List<NewShapeModel> loadEmptyInfoRevisionIdShapeList(String documentUniqueId, int limit) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.infoRevisionId.isNull())
                .limit(limit)
                .orderBy(NewShapeModel_Table.pageUniqueId, true)
                .queryList();
    }

    /**
     * querySingle returns null when no row has this id.
     */
    public static NewShapeModel loadNewShapeModel(String shapeUniqueId) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.shapeUniqueId.eq(shapeUniqueId))
                .querySingle();
    }

    /**
     * Selects the document's rows whose revisionId is NULL, with no limit or ordering.
     */
    public static List<NewShapeModel> loadNotRevisionShapeList(String documentUniqueId) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.revisionId.isNull())
                .queryList();
    }

    /**
     * All three filters must match exactly; status is compared as a plain int.
     */
    public static long loadPageShapeCount(String documentUniqueId, String pageUniqueId, int status) {
        return new Select(Method.count())
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId))
                .and(NewShapeModel_Table.status.eq(status))
                .count();
    }

    /**
     * A syncStatus of 0 counts as pending, the same value loadPendingSyncShapeList selects.
     */
    public static long loadPendingShapeCount(String documentUniqueId) {
        return new Select(Method.count())
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.syncStatus.eq(0))
                .count();
    }

    /**
     * The syncStatus filter sits in its own OperatorGroup ANDed to the document clause. Rows are
     * sorted by updatedAt ascending and then windowed, so limit 50 with offset 100 returns the
     * 101st to 150th oldest pending rows.
     */
    public static List<NewShapeModel> loadPendingSyncShapeList(String documentUniqueId, int limit, int offset) {
        OperatorGroup where = OperatorGroup.clause();
        OperatorGroup operatorGroup = where.and(NewShapeModel_Table.syncStatus.eq(0));
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(operatorGroup)
                .limit(limit)
                .offset(offset)
                .orderBy(NewShapeModel_Table.updatedAt, true)
                .queryList();
    }

    /**
     * pointSaveType 1 is selected here and 0 in the Sqlite variants. Returns the oldest rows by
     * updatedAt first, capped at limit.
     */
    public static List<NewShapeModel> loadSaveOnFilePointShapeList(String documentUniqueId, int limit) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pointSaveType.eq(1))
                .orderBy(NewShapeModel_Table.updatedAt, true)
                .limit(limit)
                .queryList();
    }

    /**
     * Counts the document's rows with pointSaveType 0, matching loadSaveOnSqlitePointShapeList.
     */
    public static long loadSaveOnSqlitePointShapeCount(String documentUniqueId) {
        return new Select(Method.count())
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pointSaveType.eq(0))
                .count();
    }

    /**
     * Unlike the overload that takes a limit, this returns every match, ordered by updatedAt
     * rather than pageUniqueId.
     */
    public static List<NewShapeModel> loadSaveOnSqlitePointShapeList(String documentUniqueId) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pointSaveType.eq(0))
                .orderBy(NewShapeModel_Table.updatedAt, true)
                .queryList();
    }

    /**
     * Counts every row of the document regardless of status or type.
     */
    public static long loadShapeCount(String documentUniqueId) {
        return new Select(Method.count())
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .count();
    }

    /**
     * Same as the single-argument count, restricted to one exact status value.
     */
    public static long loadShapeCount(String documentUniqueId, int status) {
        return new Select(Method.count())
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.status.eq(status))
                .count();
    }

    /**
     * Rows with shapeType 30 are always excluded. Results are ascending by updatedAt.
     */
    public static List<NewShapeModel> loadShapeList(@Nullable Context context, String documentUniqueId, String pageUniqueId, String subPageName, int status) {
        Where<NewShapeModel> where = new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId))
                .and(NewShapeModel_Table.status.eq(status))
                .and(NewShapeModel_Table.shapeType.notEq(30))
                .orderBy(NewShapeModel_Table.updatedAt, true);
        // A null, empty or whitespace subPageName adds no filter, so shapes from all sub pages are
        // returned. The condition is appended to the same Where object, which builds its SQL only
        // when queryList runs.
        if (StringUtils.isNotBlank(subPageName)) {
            where.and(NewShapeModel_Table.subPageName.eq(subPageName));
        }
        return where.queryList();
    }

    /**
     * A null dateTime returns the whole page. Otherwise the bound is inclusive, so a shape updated
     * exactly at dateTime is kept.
     */
    public static List<NewShapeModel> loadShapeList(String documentUniqueId, String pageUniqueId, @Nullable Date dateTime) {
        Where<NewShapeModel> where = new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId))
                .orderBy(NewShapeModel_Table.updatedAt, true);
        if (dateTime != null) {
            where.and(NewShapeModel_Table.updatedAt.greaterThanOrEq(dateTime));
        }
        return where.queryList();
    }

    /**
     * Returns every row of the document, unordered and unpaged.
     */
    public static List<NewShapeModel> loadShapeList(String documentUniqueId) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .queryList();
    }

    /**
     * The parameter order is offset then limit, the reverse of loadSyncShapeList and
     * loadPendingSyncShapeList. The optional date bound is inclusive and is applied before paging.
     */
    public static List<NewShapeModel> loadShapeList(String documentUniqueId, int offset, int limit, @Nullable Date dateTime) {
        Where<NewShapeModel> where = new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .offset(offset)
                .limit(limit)
                .orderBy(NewShapeModel_Table.updatedAt, true);
        if (dateTime != null) {
            where.and(NewShapeModel_Table.updatedAt.greaterThanOrEq(dateTime));
        }
        return where.queryList();
    }

    /**
     * Matches revisionId exactly, so it never returns rows whose revisionId is NULL;
     * loadNotRevisionShapeList covers those.
     */
    public static List<NewShapeModel> loadShapeListByRevision(String documentUniqueId, String revisionId) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.revisionId.eq(revisionId))
                .queryList();
    }

    /**
     * Unlike loadShapeList, it applies no status or shapeType filter and no ordering. A blank
     * subPageName leaves sub pages unfiltered.
     */
    public static List<ShapeModel> loadSubPageShapes(Context context, String documentUniqueId, String pageUniqueId, String subPageName) {
        Where where = new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId));
        if (StringUtils.isNotBlank(subPageName)) {
            where.and(NewShapeModel_Table.subPageName.eq(subPageName));
        }
        return where.queryList();
    }

    /**
     * Same paging as loadPendingSyncShapeList, without the syncStatus filter.
     */
    public static List<NewShapeModel> loadSyncShapeList(String documentUniqueId, int limit, int offset) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .limit(limit)
                .offset(offset)
                .orderBy(NewShapeModel_Table.updatedAt, true)
                .queryList();
    }

    /**
     * Returns false for null or empty input, or when any exception occurs. Returns true only after
     * every model's originSave ran and the transaction was marked successful.
     */
    public static boolean originSaveShapeList(Collection<NewShapeModel> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return false;
        }
        // Held outside the try so finally ends the transaction only when a wrapper was obtained.
        DatabaseWrapper databaseWrapper = null;
        try {
            databaseWrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (NewShapeModel shape : shapeList) {
                shape.originSave();
            }
            // If this is skipped because the loop threw, endTransaction in finally rolls back
            // every row already written in the loop.
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
        return true;
    }

    /**
     * Deletes every shape on the page across all documents and always returns true. It does the
     * same as removePageShapes.
     */
    public static boolean removePage(Context context, String pageUniqueId) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId)).query();
        return true;
    }

    public static boolean removePageShapes(Context context, String pageUniqueId) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId)).query();
        return true;
    }

    /**
     * Each page is deleted by its own statement, not in one transaction. A null list throws
     * NullPointerException.
     */
    public static boolean removePages(Context context, List<String> pageUniqueIds) {
        for (String pageUniqueId : pageUniqueIds) {
            removePage(context, pageUniqueId);
        }
        return true;
    }

    /**
     * Always returns true, whether or not a row matched.
     */
    public static boolean removeShape(Context context, String shapeUniqueId) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.shapeUniqueId.eq(shapeUniqueId)).query();
        return true;
    }

    /**
     * Returns at once; the delete runs on DBFlow's async transaction queue. finished() is called
     * from inside execute, right after the delete and while that transaction is still open.
     */
    public static void removeShapesByIdListInBackground(Context context, final List<String> shapeUniqueIds, final DataProviderCallback dataProviderCallback) {
        FlowManager.getDatabase(NewShapeDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.shapeUniqueId.in(shapeUniqueIds)).query();
                        if (dataProviderCallback != null) {
                            dataProviderCallback.finished();
                        }
                    }
                }).build().execute();
    }

    /**
     * A null shape is ignored. save() writes the row whether or not it already exists.
     */
    public static void saveShape(Context context, NewShapeModel shape) {
        if (shape == null) {
            return;
        }
        shape.save();
    }

    /**
     * Same transaction pattern and return rules as originSaveShapeList, but each model goes
     * through save().
     */
    public static boolean saveShapeList(Context context, final Collection<NewShapeModel> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return false;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            databaseWrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (NewShapeModel shape : shapeList) {
                shape.save();
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
        return true;
    }

    /**
     * Each model is saved inside one async ProcessModelTransaction, and the listener reports
     * progress after each model. For an empty collection no model is processed, so finished() is
     * never called.
     */
    public static void saveShapeListInBackground(Context context, final Collection<NewShapeModel> shapeList, final DataProviderCallback dataProviderCallback) {
        FlowManager.getDatabase(NewShapeDatabase.class).beginTransactionAsync(new ProcessModelTransaction.Builder<>(
                new ProcessModelTransaction.ProcessModel<NewShapeModel>() {
                    @Override
                    public void processModel(NewShapeModel shape, DatabaseWrapper wrapper) {
                        shape.save();
                    }
                }).processListener(new ProcessModelTransaction.OnModelProcessListener<NewShapeModel>() {
            @Override
            public void onModelProcessed(long current, long total, NewShapeModel modifiedModel) {
                // current is zero-based, so with 5 shapes the last call has current 4 and total 5,
                // and 4 >= 4 fires finished().
                if (dataProviderCallback != null && current >= total - 1) {
                    dataProviderCallback.finished();
                }
            }
        }).addAll(shapeList).build()).build().execute();
    }

    /**
     * searchText is used as the whole LIKE pattern, so the caller must add % for a substring
     * match. NOCASE makes the match case-insensitive for ASCII letters. A blank pageId searches
     * all pages.
     */
    public static List<NewShapeModel> shapeTextSearch(@Nullable String pageId, String searchText) {
        OperatorGroup group = OperatorGroup.clause().and(NewShapeModel_Table.text.like(searchText).collate(Collate.NOCASE));
        if (StringUtils.isNotBlank(pageId)) {
            group.and(NewShapeModel_Table.pageUniqueId.eq(pageId));
        }
        return new Select().from(NewShapeModel.class).where(group).queryList();
    }

    /**
     * Sets status on every shape with this pageUniqueId, across all documents.
     */
    public static void updatePageShapesStatus(final String pageUniqueId, final int shapeStatus) {
        SQLite.update(NewShapeModel.class)
                .set(NewShapeModel_Table.status.eq(shapeStatus))
                .where(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId))
                .executeUpdateDelete();
    }

    /**
     * A null shape is ignored; update() changes only a row that already exists.
     */
    public static void updateShape(Context context, NewShapeModel shape) {
        if (shape == null) {
            return;
        }
        shape.update();
    }

    /**
     * Exceptions are printed and swallowed. The transaction is then not marked successful, so the
     * batch rolls back and the caller is not told.
     */
    public static void updateShapeList(Context context, Collection<NewShapeModel> modifiedShapeList) {
        if (CollectionUtils.isNullOrEmpty(modifiedShapeList)) {
            return;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            databaseWrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();

            for (NewShapeModel shape : modifiedShapeList) {
                // Deleting by shapeUniqueId first makes save() write a fresh row that replaces the
                // stored one.
                removeShape(context, shape.shapeUniqueId);
                shape.save();
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
    }

    /**
     * A null or empty id list is a no-op. Otherwise every listed shape gets the same syncStatus.
     */
    public static void updateShapeSyncStatus(@Nullable List<String> shapeIds, int status) {
        if (CollectionUtils.isNullOrEmpty(shapeIds)) {
            return;
        }
        SQLite.update(NewShapeModel.class)
                .set(NewShapeModel_Table.syncStatus.eq(status))
                .where(NewShapeModel_Table.shapeUniqueId.in(shapeIds))
                .execute();
    }

    /**
     * Deletes only the given document's shapes; clear() with no arguments wipes the table.
     */
    public static void clear(String documentUniqueId) {
        new Delete().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .execute();
    }

    /**
     * Marks every shape of the document with one syncStatus, for example 0 to make all of them
     * pending again.
     */
    public static void updateShapeSyncStatus(String documentUniqueId, int status) {
        SQLite.update(NewShapeModel.class)
                .set(NewShapeModel_Table.syncStatus.eq(status))
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .execute();
    }

    /**
     * Unlike the one-argument overload, this caps the result at limit and orders by pageUniqueId
     * instead of updatedAt.
     */
    public static List<NewShapeModel> loadSaveOnSqlitePointShapeList(String documentUniqueId, int limit) {
        return new Select().from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pointSaveType.eq(0))
                .limit(limit)
                .orderBy(NewShapeModel_Table.pageUniqueId, true)
                .queryList();
    }

    /**
     * Used by the two background methods; finished() carries no result or error.
     */
    public static abstract class DataProviderCallback {
        public abstract void finished();
    }
}
