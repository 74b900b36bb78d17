/*
 * Static helpers for a Couchbase Lite note store. They build composite ids, classify documents by
 * their stored fields, and build query expressions and queries. They also turn query rows into
 * documents and models, and filter the documents reported by replication. Queries flow through
 * queryResultList, which picks select or selectDistinct and then buildFromQuery, which chains
 * where, group-by, order and limit from a QueryArgs. queryDocumentList turns each row into a
 * MutableDocument, and queryModelList parses those into model classes through JSON. A failed query
 * execution is printed and gives null rows, which the list helpers turn into empty lists.
 */
package com.vallezo.android.boox.note.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.DataSource;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.DocumentFlag;
import com.couchbase.lite.DocumentReplication;
import com.couchbase.lite.Expression;
import com.couchbase.lite.From;
import com.couchbase.lite.GroupBy;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Ordering;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryBuilder;
import com.couchbase.lite.ReplicatedDocument;
import com.couchbase.lite.Result;
import com.couchbase.lite.SelectResult;
import com.couchbase.lite.Where;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.data.type.ReaderModelType;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouchUtils {

    /**
     * Always returns true, so when used as the predicate in filterDocIdList it never excludes
     * anything by itself; deleted documents are recorded here once each and later dropped by
     * checkReplicatedDocumentValid.
     */
    public static boolean collectDeletedDocId(List<String> result, ReplicatedDocument d) throws Exception {
        if(isDeleteDocument(d) && !result.contains(d.getID())) {
            result.add(d.getID());
        }
        return true;
    }

    /**
     * For example, user "u1" and uniqueId "abc" give "u1#abc", which parseUniqueIdFromCbId splits
     * back to "abc".
     */
    public static String cbId(String user, String uniqueId) {
        // 使用#号拼接用户和文档uniqueId
        return CodeHelpers.concat3Strings(user, "#", uniqueId);
    }

    /**
     * Rejects deleted, access-removed and errored documents, logging the replication and its
     * direction; checks run in that order, so a deleted document that also carries an error is
     * logged only as a delete.
     */
    public static boolean checkReplicatedDocumentValid(@NonNull DocumentReplication replication, ReplicatedDocument d) {
        if(isDeleteDocument(d)) {
            Logger.e(CouchUtils.class, replication.toString() + (replication.isPush() ? " push" : " pull") + " delete data:" + d.getID());
            return false;
        }
        if(d.getFlags().contains(DocumentFlag.ACCESS_REMOVED)) {
            Logger.e(CouchUtils.class, replication.toString() + (replication.isPush() ? " push" : " pull") + " remove data:" + d.getID());
            return false;
        }
        if (d.getError() != null) {
            Logger.e(CouchUtils.class, replication.toString() + (replication.isPush() ? " push" : " pull") + " data error:" + d.getError() .toString() + ", documentId: "+ d.getID());
            return false;
        }
        return true;
    }

    /**
     * Matches commit point documents, the inverse of notCommitDocExpression.
     */
    public static Expression commitDocExpression() {
        return Expression.property("commitStatus").notNullOrMissing();
    }

    /**
     * For example, dbId "d1" and dbName "notes" give "d1-notes", which uid and docId split on the
     * dash.
     */
    public static String dbFullName(String dbId, String dbName) {
        // 使用-连接符拼接dbId和dbName
        return CodeHelpers.concat3Strings(dbId, "-", dbName);
    }

    /**
     * Takes only the second dash-separated part, so "d1-notes" gives "notes", a string with no
     * dash gives "", and "d1-my-notes" gives "my".
     */
    public static String docId(String cbId) {
        if (StringUtils.isNullOrEmpty(cbId)) {
            return "";
        }
        String[] elements = cbId.split("-");
        return elements.length > 1 ? elements[1] : "";
    }

    /**
     * Appends to and returns the given list (a new one when null), skipping ids already present.
     * The predicate runs before the validity check, so side-effecting predicates such as
     * collectDeletedDocId see every document, including deleted ones. A null predicate accepts
     * all.
     */
    public static List<String> filterDocIdList(DocumentReplication replication, List<String> documentIdList, @Nullable Predicate<ReplicatedDocument> documentPredicate) {
        if (documentIdList == null) {
            documentIdList = new ArrayList<>();
        }
        Iterable<ReplicatedDocument> documents = replication.getDocuments();
        for (ReplicatedDocument replicatedDocument : documents) {
            boolean predicate = documentPredicate == null || RxUtils.testSafety(documentPredicate, replicatedDocument);
            if (!predicate || !checkReplicatedDocumentValid(replication, replicatedDocument) || documentIdList.contains(replicatedDocument.getID())) {
                continue;
            }
            documentIdList.add(replicatedDocument.getID());
        }
        return documentIdList;
    }

    /**
     * Returns a new list, empty when there are no documents; each entry goes through
     * fromMutableDocument, which gives null when parsing fails.
     */
    public static <T> List<T> fromDocumentList(List<MutableDocument> documentList, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (CollectionUtils.isNonBlank(documentList)) {
            for (MutableDocument document : documentList) {
                CollectionUtils.safeAdd(list, fromMutableDocument(document, clazz));
            }
        }
        return list;
    }

    /**
     * Parses the document's map into clazz through JSON; on failure it logs the title and uniqueId
     * and then the whole map, and returns null.
     */
    @Nullable
    public static <T> T fromMutableDocument(MutableDocument document, Class<T> clazz) {
        Map<String, Object> dataMap = document.toMap();
        T model = JSONUtils.parseObject(dataMap, clazz);
        if (model == null) {
            Debug.w(CouchUtils.class, CodeHelpers.newBuilderWithString("parse document fail, title:")
                    .append(dataMap.get("title"))
                    .append(",docId:")
                    .append(dataMap.get("uniqueId")).toString());
            Debug.w(CouchUtils.class, "parse document fail, map:" + JSONUtils.toJson(dataMap));
        }
        return model;
    }

    /**
     * Couchbase Lite returns a whole-document select as one column keyed by the database name
     * whose value is the document dictionary, for example {"notes": {...}}; such a row is
     * unwrapped to the inner map so fields like uniqueId are read directly.
     */
    public static MutableDocument fromQueryResult(Result result) {
        Map<String, Object> dataMap = result.toMap();
        // 当查询结果为单个属性时，更换dataMap为该属性值Map对象
        if (result.count() == 1) {
            Object singleResult = result.toList().get(0);
            // The inner map is used only when it is a Map and CollectionUtils.contains does not
            // find the row's keys among the map's keys; otherwise the row's own map is kept.
            if (singleResult instanceof Map && !CollectionUtils.contains(result.getKeys(), ((Map<?, ?>) singleResult).keySet())) {
                dataMap = (Map<String, Object>) singleResult;
            }
        }
        // The document id comes from the uniqueId field; when it is missing, the id is null, and
        // Couchbase Lite then generates a new id.
        Object id = dataMap.get("uniqueId");
        return new MutableDocument(id == null ? null : String.valueOf(id) , dataMap);
    }

    /**
     * Group-by is only applied when whereEx is set; without a where clause, args.groupBy is
     * ignored and the query just gets optional ordering plus limit and offset.
     */
    private static Query buildFromQuery(From q, QueryArgs args) {
        if (args.whereEx != null) {
            return buildGroupOrWhereQuery(q.where(args.whereEx), args);
        }
        if (args.ordering != null) {
            return q.orderBy(args.ordering).limit(args.getLimitExpression(), args.getOffsetExpression());
        } else {
            return q.limit(args.getLimitExpression(), args.getOffsetExpression());
        }
    }

    /**
     * Null signals to buildGroupOrWhereQuery that no grouping was requested, so it falls back to
     * buildWhereQuery.
     */
    private static Query buildGroupByQuery(Where q, QueryArgs args) {
        if (args.groupBy == null) {
            return null;
        }
        GroupBy groupBy = q.groupBy(args.groupBy);
        if (args.ordering == null) {
            return groupBy.limit(args.getLimitExpression(), args.getOffsetExpression());
        }
        return groupBy.orderBy(args.ordering).limit(args.getLimitExpression(), args.getOffsetExpression());
    }

    private static Query buildGroupOrWhereQuery(Where q, QueryArgs args) {
        Query query = buildGroupByQuery(q, args);
        return query != null ? query : buildWhereQuery(q, args);
    }

    /**
     * Same limit and offset handling as the other builders, so every built query is bounded by
     * args.
     */
    private static Query buildWhereQuery(Where q, QueryArgs args) {
        if (args.ordering != null) {
            return q.orderBy(args.ordering).limit(args.getLimitExpression(), args.getOffsetExpression());
        }
        return q.limit(args.getLimitExpression(), args.getOffsetExpression());
    }

    /**
     * Couch data lives in a "couch" subdirectory of the app's internal files directory;
     * getCouchExternalDirPath uses the external storage directory instead.
     */
    public static String getCouchDirPath() {
        return DirUtils.getAppInternalFileDir() + "/couch";
    }

    public static String getCouchExternalDirPath() {
        return DirUtils.getAppExternalStorageDir() + "/couch";
    }

    /**
     * A null document gives "" rather than null.
     */
    public static String getDocUniqueId(@Nullable Document document) {
        return document == null ? "" : document.getString("uniqueId");
    }

    /**
     * Matches documents whose documentUniqueId equals docId.
     */
    public static Expression getDocumentIdExpression(String docId) {
        return CBQueryHelper.equalExpression(docId, "documentUniqueId");
    }

    /**
     * Used by toIdStringList to read each document's idString field.
     */
    public static <T extends Document> Function<T, String> getIdStringFunc() {
        return (document) -> document.getString("idString");
    }

    public static String getNativeAbsolutePath(Document document) {
        if (document != null && document.contains("nativeAbsolutePath")) {
            return document.getString("nativeAbsolutePath");
        }
        return "";
    }

    public static Expression getReaderDocCommitExpression() {
        return CBQueryHelper.equalExpression(4, "commitType");
    }

    /**
     * True whenever the commitStatus key exists, even with a null value, whereas
     * commitDocExpression in queries also requires a non-null value.
     */
    public static boolean isCommitPoint(@Nullable MutableDocument document) {
        return document != null && document.contains("commitStatus");
    }

    public static boolean isDeleteDocument(ReplicatedDocument d) {
        return d.getFlags().contains(DocumentFlag.DELETED);
    }

    /**
     * The contains check matters because getInt reads a missing key as 0, so without it a document
     * lacking modeType would match modeType 0.
     */
    public static boolean isDocByModeType(@Nullable Document document, int modeType) {
        return document != null
                && document.contains("modeType")
                && document.getInt("modeType") == modeType;
    }

    /**
     * A missing notePointSize reads as 0 and passes the "> -1" check; the document must be
     * non-null because isNoteDocEnabled reads it directly.
     */
    public static boolean isDocumentCanStart(MutableDocument document) {
        long notePointSize = document.getLong("notePointSize");
        return !isCommitPoint(document)
                && !isNoteLibrary(document)
                && isNoteDocEnabled(document)
                && notePointSize > -1;
    }

    /**
     * Startable libraries are enabled, non-commit documents of the library type.
     */
    public static boolean isLibraryCanStart(MutableDocument document) {
        return !isCommitPoint(document)
                && isNoteLibrary(document)
                && isNoteDocEnabled(document);
    }

    /**
     * 判断是否为commitType为1的提交点
     * @param document 用于判断是否为提交的文档
     * @return 是否为笔记提交点文档
     */
    public static boolean isNoteDocCommitPoint(@Nullable Document document) {
        // isCommitPoint's null check runs first, so getInt is never called on a null document.
        return isCommitPoint(document)
                && document.getInt("commitType") == 1;
    }

    /**
     * A missing status reads as 0, so such documents count as disabled; requires a non-null
     * document.
     */
    public static boolean isNoteDocEnabled(MutableDocument document) {
        return document.getInt("status") == 1;
    }

    /**
     * The contains check keeps a document without a type field from reading as type 0.
     */
    public static boolean isNoteDocument(@Nullable MutableDocument document) {
        return document != null
                && document.contains("type")
                && document.getInt("type") == SyncNoteModel.TYPE_DOCUMENT;
    }

    /**
     * Only note documents and libraries that are not commit points and whose status is not 1 count
     * as disabled.
     */
    public static boolean isNoteDocumentDisable(MutableDocument document) {
        return !isCommitPoint(document)
                && (isNoteDocument(document) || isNoteLibrary(document))
                && !isNoteDocEnabled(document);
    }

    public static boolean isNoteLibrary(@Nullable MutableDocument document) {
        return document != null
                && document.contains("type")
                && document.getInt("type") == SyncNoteModel.TYPE_LIBRARY;
    }

    public static Expression isNoteTagExpression() {
        return CBQueryHelper.equalExpression(1, "modeType");
    }

    /**
     * Commit points are excluded even if they carry a library modeType.
     */
    public static boolean isReaderLibraryDocument(MutableDocument document) {
        return document != null && !isCommitPoint(document) && document.contains("modeType") && ReaderModelType.isLibraryModelType(document.getInt("modeType"));
    }

    /**
     * Any document with a modeType field, whatever its value, counts as a reader model.
     */
    public static boolean isReaderModel(@Nullable MutableDocument document) {
        return document != null
                && document.contains("modeType");
    }

    /**
     * Same guards as isReaderLibraryDocument, but checks the user-data mode types.
     */
    public static boolean isReaderUserDataDocument(MutableDocument document) {
        return document != null
                && !isCommitPoint(document)
                && document.contains("modeType")
                && ReaderModelType.isUserDataModelType(document.getInt("modeType"));
    }

    /**
     * Each isDocByModeType call handles null, so a null document returns false.
     */
    public static boolean isUserDataModeType(@Nullable Document document) {
        return isDocByModeType(document, 2)
                || isDocByModeType(document, 1)
                || isDocByModeType(document, 7);
    }

    /**
     * Mutates the caller's args by ANDing the shape condition into its where clause, so reusing
     * the same args for another call adds the condition again.
     */
    public static List<SyncShapeModel> loadAllShape(CouchHolder couchHolder, QueryArgs args) {
        Expression expression = Expression.property("pageUniqueId")
                .notNullOrMissing()
                .and(Expression.property("shapeType")
                        .notNullOrMissing());
        if (args.whereEx != null) {
            args.setWhereEx(args.whereEx.and(expression));
        } else {
            args.setWhereEx(expression);
        }
        return queryModelList(couchHolder.ensureDB(), args, SyncShapeModel.class);
    }

    /**
     * A null or empty idList loads every commit point; otherwise only those whose uniqueId is
     * listed, with no row limit.
     */
    @Nullable
    public static List<NoteCommitPointModel> loadCommitPointList(CouchHolder couchHolder, List<String> idList) {
        Expression expression = CBQueryHelper.notNullOrMissing("commitStatus");
        if (CollectionUtils.isNonBlank(idList)) {
            expression = expression.and(CBQueryHelper.inExpression("uniqueId", idList));
        }
        QueryArgs args = new QueryArgs().setWhereEx(expression).setMaxLimit();
        return queryModelList(couchHolder.ensureDB(), args, NoteCommitPointModel.class);
    }

    /**
     * Records with a null or empty record id are skipped; if none remain, loadShapeDocList returns
     * an empty list without querying.
     */
    public static List<MutableDocument> loadNewNoteShapeList(CouchHolder couchHolder, List<LocalRecordModel> recordList) {
        List<String> shapeIdList = new ArrayList<>();
        for (LocalRecordModel recordModel: recordList) {
            String recordId = recordModel.getRecordId();
            if (StringUtils.isNullOrEmpty(recordId)) {
                continue;
            }
            shapeIdList.add(recordId);
        }
        return loadShapeDocList(couchHolder, shapeIdList);
    }

    
    /**
     * Builds a map from revisionId to pageUniqueId over non-commit shapes with shapeStatus 0 and
     * shapeType other than 30. Grouping by revisionId gives one row per revision, and rows with a
     * blank revision or page id are left out.
     */
    public static Map<String, String> loadPageRevision(CouchHolder couchHolder) {
        Map<String, String> result = new HashMap<>();
        QueryArgs args = new QueryArgs()
                .setSelectResults(
                        SelectResult.property("pageUniqueId"),
                        SelectResult.property("revisionId")
                )
                .setWhereEx(
                        CBQueryHelper.equalExpression(0, "shapeStatus")
                                .and(CBQueryHelper.nonExpression("shapeType", 30))
                                .and(notCommitDocExpression())
                )
                .setGroupBy(Expression.property("revisionId"))
                .setMaxLimit();
        List<Result> queryResult = queryResultList(couchHolder.ensureDB(), args);
        if (queryResult != null) {
            for (Result r: queryResult) {
                String revisionId = r.getString("revisionId");
                String pageUniqueId = r.getString("pageUniqueId");
                if (StringUtils.isNotBlank(revisionId) && StringUtils.isNotBlank(pageUniqueId)) {
                    result.put(revisionId, pageUniqueId);
                }
            }
        }
        return result;
    }

    /**
     * Counts non-commit documents on the page by fetching their uniqueId rows and taking the list
     * size; an empty page id gives 0 without querying.
     */
    public static int loadPageShapeDocCount(CouchHolder couchHolder, String pageUniqueId) {
        if (StringUtils.isNullOrEmpty(pageUniqueId)) {
            return 0;
        }
        QueryArgs args = new QueryArgs()
                .setWhereEx(
                        CBQueryHelper.equalExpression(pageUniqueId, "pageUniqueId")
                                .and(notCommitDocExpression())
                )
                .setSelectResults(SelectResult.property("uniqueId"))
                .setMaxLimit();
        return CollectionUtils.getSize(queryDocumentList(couchHolder.ensureDB(), args));
    }

    /**
     * Null or empty idList returns a new empty list without querying; otherwise documents whose
     * uniqueId is in the list, with no row limit.
     */
    @Nullable
    public static List<MutableDocument> loadShapeDocList(CouchHolder couchHolder, List<String> idList) {
        List<MutableDocument> shapeList = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(idList)) {
            return shapeList;
        }
        QueryArgs args = new QueryArgs().setWhereEx(CBQueryHelper.inExpression("uniqueId", idList)).setMaxLimit();
        return queryDocumentList(couchHolder.ensureDB(), args);
    }
    
    /**
     * getDocument returns null for an id not in the database, and that value goes through safeAdd
     * rather than add.
     */
    public static List<Document> mapToDocumentList(Database db, List<String> documentIdList) {
        List<Document> list = new ArrayList<>();
        for (String documentId : documentIdList) {
            CollectionUtils.safeAdd(list, db.getDocument(documentId));
        }
        return list;
    }
    
    public static Expression metaDataEnabledExpression() {
        return Expression.property("status").equalTo(Expression.intValue(0));
    }

    public static Expression metaDataSyncDisabledExpression() {
        return Expression.property("userDataSyncStatus").equalTo(Expression.intValue(0));
    }

    public static Expression metaDataSyncEnabledExpression() {
        return Expression.property("userDataSyncStatus").equalTo(Expression.intValue(1));
    }

    /**
     * Matches metadata whose uniqueId no longer equals its hashTag.
     */
    public static Expression metadataUUIDMigratedExpression() {
        return Expression.property("uniqueId").notEqualTo(Expression.property("hashTag"));
    }

    public static Expression modeTypeDocExpression(int modeType) {
        return Expression.property("modeType").equalTo(Expression.intValue(modeType));
    }

    public static Expression notCommitDocExpression() {
        return Expression.property("commitStatus").isNullOrMissing();
    }

    /**
     * "u1#abc" gives "abc", a string without "#" is returned unchanged, and null or empty gives
     * null; "u1#" also comes back whole because split drops trailing empty parts.
     */
    @Nullable
    public static String parseUniqueIdFromCbId(String cbId) {
        if (StringUtils.isNullOrEmpty(cbId)) {
            return null;
        }
        String[] elements = cbId.split("#");
        return elements.length > 1 ? elements[1] : cbId;
    }

    /**
     * Null results from empty entries go through safeAdd rather than add.
     */
    public static List<String> parseUniqueIdsFromCbIds(List<String> cbIds) {
        List<String> uniqueIds = new ArrayList<>();
        for (String cbId: cbIds) {
            CollectionUtils.safeAdd(uniqueIds, parseUniqueIdFromCbId(cbId));
        }
        return uniqueIds;
    }

    public static long queryDocumentCount(@NonNull Database database, @NonNull Expression whereEx) {
        // count() is applied to a string constant, not to a property, so every row that matches
        // whereEx is counted.
        From from = QueryBuilder.select(SelectResult.expression(com.couchbase.lite.Function.count(Expression.string("uniqueId"))).as("count")).from(DataSource.database(database));
        Where q = from.where(whereEx);

        List<Result> resultList = null;
        try {
            resultList = q.execute().allResults();
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        // Without group-by the query yields one row, but all rows are summed; if the query fails,
        // the count stays 0.
        long count = 0;
        if(resultList != null) {
            for (Result result : resultList) {
                count += result.getLong("count");
            }
        }
        Debug.d(database.getName(), CodeHelpers.newBuilderWithString("count result list size:").append(CollectionUtils.getSize(resultList))
                .append(",count:")
                .append(count)
                .toString());
        return count;
    }

    /**
     * A failed query gives null rows, which fromQueryResult turns into an empty list.
     */
    public static List<MutableDocument> queryDocumentList(@NonNull Database database, @NonNull QueryArgs args) {
        return fromQueryResult(queryResultList(database, args));
    }

    /**
     * Documents that fail to parse into clazz yield null, which fromDocumentList passes to
     * safeAdd.
     */
    public static <T> List<T> queryModelList(@NonNull Database database, @NonNull QueryArgs args, @NonNull Class<T> clazz) {
        return fromDocumentList(queryDocumentList(database, args), clazz);
    }

    /**
     * Uses selectDistinct when args.distinct is set; returns null rather than throwing when
     * execution fails.
     */
    @Nullable
    public static List<Result> queryResultList(@NonNull Database database, @NonNull QueryArgs args) {
        SelectResult[] selectResults = args.selectResults;
        From sourceQuery = (args.distinct ? QueryBuilder.selectDistinct(selectResults) : QueryBuilder.select(selectResults)).from(DataSource.database(database));
        try {
            return buildFromQuery(sourceQuery, args).execute().allResults();
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null and empty results both give a new empty list; each row contributes
     * getString(valueName), which may be null.
     */
    public static List<String> queryResultValueList(@NonNull Database database, @NonNull QueryArgs args, @NonNull String valueName) {
        List<String> list = new ArrayList<>();
        List<Result> resultList = queryResultList(database, args);
        if (CollectionUtils.isNullOrEmpty(resultList)) {
            return new ArrayList<>();
        }
        for (Result result: resultList) {
            list.add(result.getString(valueName));
        }
        return list;
    }

    /**
     * Stamps the sync user and dbId onto every model, mutating the inputs, then saves all
     * documents in one saveList call and returns only those whose model is enabled. A model with
     * an empty revisionId is logged but still saved.
     */
    public static List<MutableDocument> saveNoteShapeList(DocReplicator replicator, List<SyncShapeModel> shapeModelList) throws CouchbaseLiteException {
        List<MutableDocument> shapeDocList = new ArrayList<>();
        List<MutableDocument> enabledShapeDocList = new ArrayList<>();
        for (SyncShapeModel shapeModel : shapeModelList) {
            if (StringUtils.isNullOrEmpty(shapeModel.getRevisionId())) {
                Logger.e(replicator.getClass(), CodeHelpers.newBuilderWithString("save shape revisionId is empty ").append(shapeModel.getUniqueId()).toString());
            }
            shapeModel.setUser(replicator.getSyncUserId());
            shapeModel.setDbId(replicator.getDbId());
            MutableDocument document = shapeModel.toMutableDocument();
            CollectionUtils.safeAdd(shapeDocList, document);
            if (shapeModel.isEnabled()) {
                CollectionUtils.safeAdd(enabledShapeDocList, document);
            }
        }
        // Disabled shapes are saved too; only the returned list is filtered.
        replicator.ensureDataDb().saveList(shapeDocList);
        Logger.d(replicator.getClass(), CodeHelpers.newBuilderWithString("saveNoteShapeList: ").append(CollectionUtils.getSize(shapeDocList)).toString());
        return enabledShapeDocList;
    }

    public static <T extends Document> List<String> toIdStringList(Collection<T> list) {
        return CollectionUtils.transformData(list, CouchUtils.getIdStringFunc());
    }
    
    /**
     * Uses the model's uniqueId as the document id; returns null when the model cannot be turned
     * into JSON.
     */
    @Nullable
    public static MutableDocument toMutableDocument(BaseSyncModel syncModel) {
        JSONObject jsonObject = JSONUtils.toJSONObject(syncModel);
        if (jsonObject == null) {
            return null;
        }
        return new MutableDocument(syncModel.getUniqueId(), jsonObject);
    }

    /**
     * Same as toMutableDocument, but the id is user#uniqueId, built by cbId.
     */
    @Nullable
    public static MutableDocument toMutableDocumentWithUserCbId(BaseSyncModel syncModel) {
        JSONObject jsonObject = JSONUtils.toJSONObject(syncModel);
        if (jsonObject == null) {
            return null;
        }
        return new MutableDocument(cbId(syncModel.getUser(), syncModel.getUniqueId()), jsonObject);
    }

    /**
     * Reads each document's uniqueId field through CollectionUtils.transformData.
     */
    public static <T extends Document> List<String> toUniqueIdList(Collection<T> list) {
        return CollectionUtils.transformData(list, (item) -> item.getString("uniqueId"));
    }

    /**
     * Takes the first dash-separated part, so "d1-notes" gives "d1" and a string without a dash is
     * returned whole; split always yields at least one element here.
     */
    public static String uid(String cbId) {
        if (StringUtils.isNullOrEmpty(cbId)) {
            return "";
        }
        String[] elements = cbId.split("-");
        return elements.length > 0 ? elements[0] : "";
    }

    /**
     * Same test as the MutableDocument overload; Java picks that overload when the argument's
     * static type is MutableDocument.
     */
    public static boolean isCommitPoint(@Nullable Document document) {
        return document != null && document.contains("commitStatus");
    }

    /**
     * Valid document ids go to documentIdList while every deleted id is also recorded in
     * deletedDocIdList, since the predicate runs before deleted documents are rejected.
     */
    public static void filterDocIdList(DocumentReplication replication, List<String> documentIdList, List<String> deletedDocIdList) {
        // 已删除文档的ID收集到deletedDocIdList中
        filterDocIdList(replication, documentIdList, document -> collectDeletedDocId(deletedDocIdList, document));
    }

    /**
     * Converts each row with fromQueryResult(Result); null or empty input gives an empty list.
     */
    public static List<MutableDocument> fromQueryResult(List<Result> resultList) {
        List<MutableDocument> documentList = new ArrayList<>();
        if (CollectionUtils.isNonBlank(resultList)) {
            for (Result result : resultList) {
                documentList.add(fromQueryResult(result));
            }
        }
        return documentList;
    }

    /**
     * Returns null when the row's map cannot be parsed into clazz.
     */
    @Nullable
    public static <T> T fromQueryResult(Result result, Class<T> clazz) {
        return fromMutableDocument(fromQueryResult(result), clazz);
    }

}
