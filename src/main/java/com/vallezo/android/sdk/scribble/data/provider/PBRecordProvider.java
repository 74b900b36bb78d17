/*
 * Static helpers that read and write PBDocRecordModel rows, keyed by document id, with optional
 * filters on status, page id or record ids. Every load method turns its query result into a
 * LinkedHashMap from record id to model in query order, and if two rows share a record id the
 * later one wins. Saving goes through saveRecordModel, and saveRecordList runs it for a whole list
 * inside one transaction on NoteRecordDatabase.
 */
package com.vallezo.android.sdk.scribble.data.provider;

import com.vallezo.android.sdk.scribble.data.db.NoteRecordDatabase;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel_Table;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PBRecordProvider {
    // Record ids are queried in chunks of this size to keep the IN clause bounded.
    private static final int BATCH_SIZE = 2000;

    /**
     * Removes only the document's rows whose status equals serialStatus; rows in other states
     * stay.
     */
    public static void deleteDocRecord(final String uniqueId, final int serialStatus) {
        SQLite.delete(PBDocRecordModel.class).where(PBDocRecordModel_Table.documentId.eq(uniqueId))
                .and(PBDocRecordModel_Table.status.eq(serialStatus)).executeUpdateDelete();
    }

    /**
     * Loads the document's records for one status only; the overload below drops the status filter
     * and returns every record of the document.
     */
    public static Map<String, PBDocRecordModel> loadDocRecordMap(final String docId, int serialStatus) {
        final Map<String, PBDocRecordModel> recordModelMap = new LinkedHashMap<>();
        final List<PBDocRecordModel> docRecordModelList = new Select().from(PBDocRecordModel.class).where(PBDocRecordModel_Table.documentId.eq(docId))
                .and(PBDocRecordModel_Table.status.eq(serialStatus)).queryList();
        for (PBDocRecordModel docRecordModel : docRecordModelList) {
            recordModelMap.put(docRecordModel.getRecordId(), docRecordModel);
        }
        return recordModelMap;
    }

    public static Map<String, PBDocRecordModel> loadDocRecordMap(final String docId) {
        final Map<String, PBDocRecordModel> recordModelMap = new LinkedHashMap<>();
        final List<PBDocRecordModel> docRecordModelList = new Select().from(PBDocRecordModel.class).where(PBDocRecordModel_Table.documentId.eq(docId))
                .queryList();
        for (PBDocRecordModel docRecordModel : docRecordModelList) {
            recordModelMap.put(docRecordModel.getRecordId(), docRecordModel);
        }
        return recordModelMap;
    }

    /**
     * Narrows the document's records to a single page by matching both documentId and pageId.
     */
    public static Map<String, PBDocRecordModel> loadPageRecordMap(final String docId, final String pageId) {
        final Map<String, PBDocRecordModel> recordModelMap = new LinkedHashMap<>();
        final List<PBDocRecordModel> recordModelList = new Select().from(PBDocRecordModel.class).where(PBDocRecordModel_Table.documentId.eq(docId))
                .and(PBDocRecordModel_Table.pageId.eq(pageId))
                .queryList();
        for (PBDocRecordModel docRecordModel : recordModelList) {
            recordModelMap.put(docRecordModel.getRecordId(), docRecordModel);
        }
        return recordModelMap;
    }

    /**
     * Looks up the given record ids in slices of BATCH_SIZE and merges all results into one map.
     * For 4500 ids the loop runs with startIndex 0, 2000 and 4000, and it queries 2000, 2000 and
     * 500 ids.
     */
    public static Map<String, PBDocRecordModel> loadRecordModelMap(final String docId, final List<String> recordIds) {
        final Map<String, PBDocRecordModel> recordModelMap = new LinkedHashMap<>();
        final int size = CollectionUtils.getSize(recordIds);
        int startIndex = 0;
        // When size is 0, the loop body never runs and an empty map is returned without a query.
        while (startIndex < size) {
            int endIndex = startIndex + BATCH_SIZE;
            // On the last slice endIndex can pass size, for example 6000 for 4500 ids, and that
            // bound is handed to safelySubList as is.
            final List<String> batchRecordIds = CollectionUtils.safelySubList(recordIds, startIndex, endIndex);
            final List<PBDocRecordModel> tempModelList = new Select().from(PBDocRecordModel.class)
                    .where(PBDocRecordModel_Table.documentId.eq(docId))
                    .and(PBDocRecordModel_Table.recordId.in(batchRecordIds))
                    .queryList();
            for (PBDocRecordModel model : tempModelList) {
                recordModelMap.put(model.getRecordId(), model);
            }
            // Advancing by a full batch ends the loop after the last, possibly short, slice,
            // because startIndex then reaches or passes size.
            startIndex = endIndex;
        }
        return recordModelMap;
    }

    /**
     * Sets status to 0 on every record of the document, whatever its current status.
     */
    public static void restoreStatus(final String docId) {
        SQLite.update(PBDocRecordModel.class)
                .set(PBDocRecordModel_Table.status.eq(0))
                .where(PBDocRecordModel_Table.documentId.eq(docId))
                .executeUpdateDelete();
    }

    /**
     * Saves one record. Imported records also write a debug log line with their document and
     * record ids.
     */
    public static void saveRecordModel(final PBDocRecordModel recordModel) {
        recordModel.save();
        if (recordModel.isImported()) {
            final StringBuilder logBuilder = new StringBuilder("save pb import record model docId: ").append(recordModel.getDocumentId()).append(", record id: ").append(recordModel.getRecordId());
            Debug.d(PBRecordProvider.class, logBuilder.toString());
        }
    }

    /**
     * Saves each record through saveRecordModel inside one transaction. Null or empty input does
     * nothing, and a failure is printed rather than thrown.
     */
    public static void saveRecordList(final List<PBDocRecordModel> docRecordList) {
        if (CollectionUtils.isNullOrEmpty(docRecordList)) {
            return;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            // databaseWrapper stays null if getting the database fails, so the finally block ends
            // a transaction only when one was begun.
            databaseWrapper = FlowManager.getDatabase(NoteRecordDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (PBDocRecordModel model : docRecordList) {
                PBRecordProvider.saveRecordModel(model);
            }
            // Marked successful only after every record is saved; an exception skips this line, so
            // endTransaction does not commit.
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
    }
}
