/*
 * Keeps sync bookkeeping records in a Couchbase Lite database named RECORD under the couch
 * directory, reached only through static methods that share one CouchHolder. Records are matched
 * by equality on fields such as user, recordType, documentId, recordId, pageUniqueId, channelId
 * and syncStatus. Existence checks run a one-row query, and loaders return LocalRecordModel lists.
 * Savers and deleters convert models to MutableDocuments for the holder. Record types are plain
 * ints fixed inside each wrapper method. The holder is created lazily on first use, and
 * constructing an instance replaces it.
 */
package com.vallezo.android.boox.note.provider.record;

import com.couchbase.lite.Expression;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.model.ChannelRecordModel;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalRecordProvider {

    /**
     * Shared by every static method; getCouchHolder creates it when it is null.
     */
    private static CouchHolder couchHolder;

    /**
     * Each new instance opens a fresh holder and overwrites the shared one, so later static calls
     * use the newest.
     */
    public LocalRecordProvider() {
        couchHolder = new CouchHolder(CouchUtils.getCouchDirPath(), "RECORD");
    }

    /**
     * Matches user, recordId and recordType in any document.
     */
    private static boolean checkRecordExist(final String user, final String recordId, final int recordType) {
        return hasRecordMatching(new HashMap<String, Object>() {{
            put("recordType", recordType);
            put("user", user);
            put("recordId", recordId);
        }});
    }

    /**
     * Every map entry becomes an equality condition joined with AND. The one-row limit is enough
     * because only a non-empty result matters.
     */
    private static boolean hasRecordMatching(Map<String, Object> matchingProperties) {
        Expression expression = CBQueryHelper.andExpression(matchingProperties);
        QueryArgs args = new QueryArgs().setWhereEx(expression).setLimit(1);
        List<MutableDocument> documentList = CouchUtils.queryDocumentList(getCouchHolder().ensureDB(), args);
        return CollectionUtils.isNonBlank(documentList);
    }

    private static CouchHolder getCouchHolder() {
        if (couchHolder == null) {
            couchHolder = new CouchHolder(CouchUtils.getCouchDirPath(), "RECORD");
        }
        return couchHolder;
    }

    /**
     * Matches on user and channelId alone, so a record of any type with that channel counts.
     */
    public static boolean checkChannelRecordExist(final String user, final String channelId) {
        return hasRecordMatching(new HashMap<String, Object>() {{
            put("user", user);
            put("channelId", channelId);
        }});
    }

    /**
     * Requires recordType 1 and all four ids to match.
     */
    public static boolean checkPointRecordExist(final String user, final String documentId, final String pageUniqueId, final String recordId) {
        return hasRecordMatching(new HashMap<String, Object>() {{
            put("recordType", 1);
            put("pageUniqueId", pageUniqueId);
            put("user", user);
            put("documentId", documentId);
            put("recordId", recordId);
        }});
    }

    /**
     * Matches type 4 records for the user and recordId in any document; the three-argument
     * overload below also scopes by documentId.
     */
    public static boolean checkResourceRecordExist(final String user, final String recordId) {
        return checkRecordExist(user, recordId, 4);
    }

    /**
     * Works like the resource check but uses recordType 5 and also matches documentId.
     */
    public static boolean checkThumbnailRecordExist(final String user, final String documentId, final String recordId) {
        return hasRecordMatching(new HashMap<String, Object>() {{
            put("user", user);
            put("documentId", documentId);
            put("recordType", 5);
            put("recordId", recordId);
        }});
    }

    public static boolean checkResourceRecordExist(final String user, final String documentId, final String recordId) {
        return hasRecordMatching(new HashMap<String, Object>() {{
            put("recordType", 4);
            put("user", user);
            put("documentId", documentId);
            put("recordId", recordId);
        }});
    }

    /**
     * Deletes every record of the document, whatever its user or type. A null or empty id returns
     * before any query, so nothing is deleted.
     */
    public static void deleteDocumentRecord(String documentId) {
        if (StringUtils.isNullOrEmpty(documentId)) {
            return;
        }

        Expression expression = CBQueryHelper.equalExpression(documentId, "documentId");
        QueryArgs args = new QueryArgs().setWhereEx(expression).setMaxLimit();
        List<MutableDocument> documentList = CouchUtils.queryDocumentList(getCouchHolder().ensureDB(), args);
        getCouchHolder().deleteList(documentList);
    }

    public static void deleteLocalRecordById(List<String> recordList) {
        if (CollectionUtils.isNullOrEmpty(recordList)) {
            return;
        }

        // The ids are document ids: the holder loads those documents and deletes them.
        getCouchHolder().deleteList(getCouchHolder().loadDocuments(recordList));
    }

    /**
     * The list must not be null. Each model's uniqueId is taken as its document id, and the result
     * is always true once the delete returns.
     */
    public static boolean deleteLocalRecordList(List<LocalRecordModel> localRecordModelList) {
        List<String> documentIdList = new ArrayList<>();
        for (LocalRecordModel model : localRecordModelList) {
            documentIdList.add(model.getUniqueId());
        }
        deleteLocalRecordById(documentIdList);
        return true;
    }

    public static void deleteNoteRecord(LocalRecordModel resourceRecord) {
        getCouchHolder().delete(resourceRecord.toMutableDocument());
    }

    /**
     * Returns an unbounded list of the user's type 102 records across all documents; the next two
     * wrappers differ only in type.
     */
    public static List<LocalRecordModel> loadDeleteLibraryRecordList(final String user) {
        return loadUserRecordList(user, 102);
    }

    public static List<LocalRecordModel> loadDeleteUserDataRecordList(final String user) {
        return loadUserRecordList(user, 103);
    }

    public static List<LocalRecordModel> loadReaderLibraryRecordList(final String user) {
        return loadUserRecordList(user, 10);
    }

    /**
     * Returns type 11 records for one user, scoped to documentId unless it is blank.
     */
    public static List<LocalRecordModel> loadReaderUserDataRecordList(String user, String documentId) {
        return loadUserRecordList(user, documentId, 11, Integer.MAX_VALUE);
    }

    /**
     * No limit is set here, so the QueryArgs default applies, unlike the syncStatus overload,
     * which calls setMaxLimit.
     */
    public static List<LocalRecordModel> loadRecordModels(final String user, final String documentId, final String recordId, final int recordType) {
        Map<String, Object> equalMap = new HashMap<String, Object>() {{
            put("recordType", recordType);
            put("user", user);
            put("documentId", documentId);
            put("recordId", recordId);
        }};
        Expression expression = CBQueryHelper.andExpression(equalMap);
        QueryArgs queryArgs = new QueryArgs().setWhereEx(expression);
        return CouchUtils.queryModelList(getCouchHolder().ensureDB(), queryArgs, LocalRecordModel.class);
    }

    public static List<LocalRecordModel> loadSyncDataRecordList(final String user, final String documentId) {
        // Matches records of type 1, 4 or 5 for this user and document, with the nonExpression
        // condition on syncStatus 0, the value makeDoneRecordModel writes. All rows are returned.
        Expression expression = CBQueryHelper.orExpression("recordType", Arrays.asList(1, 4, 5))
                .and(CBQueryHelper.equalExpression(documentId, "documentId"))
                .and(CBQueryHelper.nonExpression("syncStatus", 0))
                .and(CBQueryHelper.equalExpression(user, "user"));

        QueryArgs queryArgs = new QueryArgs()
                .setWhereEx(expression)
                .setMaxLimit();
        return CouchUtils.queryModelList(getCouchHolder().ensureDB(), queryArgs, LocalRecordModel.class);
    }

    public static List<LocalRecordModel> loadTinyCoverThumbnailRecordList(final String user, List<String> recordIds) {
        Map<String, Object> equalMap = new HashMap<String, Object>() {{
            put("recordType", 5);
            put("user", user);
        }};
        // Only the documentId property is selected. andWith appends the documentId list and
        // syncStatus conditions to the equality filter on type 5 and user.
        SelectResult tinyColumn = SelectResult.property("documentId");
        QueryArgs queryArgs = new QueryArgs().setSelectResults(tinyColumn).setMaxLimit()
                .setWhereEx(CBQueryHelper.andExpression(equalMap))
                .andWith(CBQueryHelper.orExpression("documentId", recordIds))
                .andWith(CBQueryHelper.nonExpression("syncStatus", 0));

        return CouchUtils.queryModelList(getCouchHolder().ensureDB(), queryArgs, LocalRecordModel.class);
    }

    public static List<LocalRecordModel> loadTinyPointRecordList(String user, String documentId) {
        // Loads type 1 records; the resource variant below uses type 4.
        return loadTinyRecordModelList(user, documentId, 1);
    }

    public static List<LocalRecordModel> loadTinyRecordModelList(final String user, final String documentId, final int recordType) {
        Map<String, Object> equalMap = new HashMap<String, Object>() {{
            put("recordType", recordType);
            put("user", user);
            put("documentId", documentId);
        }};

        // Selects only pageUniqueId and recordId, with no row limit.
        QueryArgs args = new QueryArgs().setSelectResults(SelectResult.property("pageUniqueId"), SelectResult.property("recordId"))
                .setMaxLimit().setWhereEx(CBQueryHelper.andExpression(equalMap));
        return CouchUtils.queryModelList(getCouchHolder().ensureDB(), args, LocalRecordModel.class);
    }

    public static List<LocalRecordModel> loadTinyResourceRecordList(final String user, final String documentId) {
        return loadTinyRecordModelList(user, documentId, 4);
    }

    public static List<LocalRecordModel> loadUserRecordList(final String user, int recordType) {
        // Integer.MAX_VALUE as the limit returns all matches.
        return loadUserRecordList(user, recordType, Integer.MAX_VALUE);
    }

    public static boolean makeDoneRecordModel(String documentId, String user, int recordType, int syncStatus) throws Exception {
        // Two int arguments select the syncStatus overload, not the recordId one. For example,
        // syncStatus 2 loads the user's matching records still at 2, sets each to 0 and saves
        // them. With no matches, the save returns true without writing.
        List<LocalRecordModel> callback = loadRecordModels(user, documentId, recordType, syncStatus);

        for (LocalRecordModel recordModel : callback) {
            recordModel.setSyncStatus(0);
        }
        return saveLocalRecordList(callback);
    }

    public static void saveChannelRecord(ChannelRecordModel channelRecord) {
        getCouchHolder().save(channelRecord.toMutableDocument());
    }

    public static boolean saveLocalRecordList(List<LocalRecordModel> modelList) throws Exception {
        // A null or empty list is reported as success without touching the store.
        if (CollectionUtils.isNullOrEmpty(modelList)) {
            return true;
        }

        List<MutableDocument> savedList = new ArrayList<>();
        for (LocalRecordModel model : modelList) {
            savedList.add(model.toMutableDocument());
        }
        // All documents go to the holder in one call; any exception propagates to the caller,
        // otherwise the result is true.
        getCouchHolder().saveList(savedList);
        return true;
    }

    public static void saveNoteRecord(LocalRecordModel localRecordModel) {
        getCouchHolder().save(localRecordModel.toMutableDocument());
    }

    public static void updateNoteRecord(LocalRecordModel resourceRecord) {
        // Update and save are the same write.
        saveNoteRecord(resourceRecord);
    }

    public static List<LocalRecordModel> loadUserRecordList(String user, String documentId, int type, int limit) {
        Map<String, Object> equalsMap = new HashMap<>();
        equalsMap.put("user", user);
        equalsMap.put("recordType", type);
        // A blank documentId adds no document condition, so records from every document match,
        // capped by limit.
        if (StringUtils.isNotBlank(documentId)) {
            equalsMap.put("documentId", documentId);
        }
        Expression expression = CBQueryHelper.andExpression(equalsMap);
        QueryArgs queryArgs = new QueryArgs()
                .setWhereEx(expression)
                .setLimit(limit);

        return CouchUtils.queryModelList(getCouchHolder().ensureDB(), queryArgs, LocalRecordModel.class);
    }

    public static List<LocalRecordModel> loadRecordModels(final String user, final String documentId, final int recordType, final int syncStatus) {
        Map<String, Object> equalMap = new HashMap<String, Object>() {{
            put("recordType", recordType);
            put("user", user);
            put("documentId", documentId);
            put("syncStatus", syncStatus);
        }};
        Expression expression = CBQueryHelper.andExpression(equalMap);
        // All matches are returned; this overload adds syncStatus to the equality conditions.
        QueryArgs queryArgs = new QueryArgs().setMaxLimit().setWhereEx(expression);
        return CouchUtils.queryModelList(getCouchHolder().ensureDB(), queryArgs, LocalRecordModel.class);
    }

    public static List<LocalRecordModel> loadUserRecordList(final String user, int recordType, int limit) {
        // A null documentId drops the document condition in the four-argument loader.
        return loadUserRecordList(user, null, recordType, limit);
    }
}
