/*
 * Loads library entries as DataModel lists, for a whole query or for the current selection.
 * Lookups go through queryUniqueIds, which finds distinct idString values and then one uniqueId
 * per idString. loadDataModels then fetches metadata for those ids and wraps each record as
 * MetadataDataModel. Every query adds modeType 4 and status 0 filters, and create runs loadData on
 * the work scheduler.
 */
package com.vallezo.android.boox.reader.library.action;

import com.couchbase.lite.Expression;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Ordering;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.MetadataDataModel;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;

import app.reader.library.action.LibraryLoadFunction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LibraryLoadAction extends BaseReaderSyncAction<List<DataModel>> {

    private final QueryArgs queryArgs;
    /**
     * When true, select-all groups are not limited to their parent id.
     */
    private boolean ignoreParentId = false;
    private SelectionHelper<DataModel> selectionHelper;

    public LibraryLoadAction(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    /**
     * Works on a clone, because the same source query is filtered again for each of the later
     * queries.
     */
    private QueryArgs applyBaseFilter(QueryArgs inputQuery) {
        return inputQuery.clone()
                .andWith(CBQueryHelper.equalExpression(4, "modeType"))
                .andWith(CBQueryHelper.equalExpression(0, "status"));
    }

    private List<DataModel> loadData() throws Exception {
        // Without a selection helper the stored query is loaded as is. With one, each parent group
        // is resolved and the results are concatenated in map order.
        if (selectionHelper == null) {
            return loadDataModels(queryArgs);
        }
        final List<DataModel> resultList = new ArrayList<>();
        Map<String, SelectionModel<DataModel>> groupMap = selectionHelper.getSelectedItemMap(LibraryLoadFunction.instance);
        for (Map.Entry<String, SelectionModel<DataModel>> groupEntry : groupMap.entrySet()) {
            CollectionUtils.safeAddAll(resultList, loadSelectedModels(groupEntry.getKey(), groupEntry.getValue(), queryArgs));
        }
        return resultList;
    }

    private List<DataModel> loadDataModels(QueryArgs sourceQueryArgs) throws Exception {
        // An empty id list returns a new empty list instead of running a metadata query with an
        // empty in-expression.
        List<String> uniqueIdList = queryUniqueIds(sourceQueryArgs);
        if (CollectionUtils.isNullOrEmpty(uniqueIdList)) {
            return new ArrayList<>();
        }
        // The offset is reset because paging was already applied in queryUniqueIds. Example: with
        // offset 20 and limit 20, twenty ids are chosen; offset 20 applied again to those twenty
        // rows would skip them all.
        QueryArgs queryArgs = applyBaseFilter(sourceQueryArgs)
                .setOffset(0)
                .andWith(CBQueryHelper.inExpression("uniqueId", uniqueIdList));
        return CollectionUtils.transformData(getSyncManager().loadAllMetadata(queryArgs), MetadataDataModel::new);
    }

    private List<DataModel> loadSelectedModels(String parentId, SelectionModel<DataModel> selectionModel, QueryArgs sourceQueryArgs) throws Exception {
        // Explicit selection returns the picked models as they are. In select-all mode the picked
        // models become exclusions and the rest is queried.
        if (!selectionModel.isSelectedAllMode()) {
            return selectionModel.getSelectedList();
        }
        Expression expression = CBQueryHelper.notNullOrMissing("uniqueId");
        // With no source query, only a uniqueId-present filter at the maximum limit is used.
        // Otherwise the source where-expression is kept, with the offset reset and the limit
        // raised, so select-all covers every matching row and not just the shown page.
        QueryArgs queryArgs = new QueryArgs().setMaxLimit();
        if (sourceQueryArgs != null) {
            expression = sourceQueryArgs.whereEx.and(expression);
            queryArgs = sourceQueryArgs.clone().setOffset(0).setMaxLimit();
        }

        if (CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
            final List<String> excludeUniqueIdList = new ArrayList<>();
            for (DataModel dataModel : selectionModel.getSelectedList()) {
                excludeUniqueIdList.add(dataModel.getUniqueId());
            }
            expression = expression.and(CBQueryHelper.notInExpression("uniqueId", excludeUniqueIdList));
        }
        // Example: for the group keyed 'A', only rows whose parentUniqueId equals 'A' are loaded.
        if (!ignoreParentId) {
            expression = expression.and(CBQueryHelper.equalExpression(parentId, "parentUniqueId"));
        }
        return loadDataModels(queryArgs.setWhereEx(expression));
    }

    /**
     * Works in two passes. The first takes distinct idString values under the caller's offset and
     * limit. The second fetches idString and uniqueId for those values without paging, ordered by
     * createdAt descending, and toMap keyed by idString keeps one row per idString.
     */
    private List<String> queryUniqueIds(QueryArgs inputQueryArgs) {
        final BaseReplicator db = getLibraryReplicator();
        QueryArgs queryArgs = applyBaseFilter(inputQueryArgs)
                .setDistinct(true)
                .setSelectResults(SelectResult.property("idString"));
        List<MutableDocument> idStringList = CouchUtils.queryDocumentList(db.ensureDB(), queryArgs);
        if (CollectionUtils.isNullOrEmpty(idStringList)) {
            return new ArrayList<>();
        }
        queryArgs = applyBaseFilter(inputQueryArgs)
                .setOffset(0).setMaxLimit()
                .setSelectResults(SelectResult.property("idString"), SelectResult.property("uniqueId"))
                .andWith(CBQueryHelper.inExpression("idString", CouchUtils.toIdStringList(idStringList)))
                .setOrdering(Ordering.property("createdAt").descending());
        return CouchUtils.toUniqueIdList(CollectionUtils.toMap(CouchUtils.queryDocumentList(db.ensureDB(), queryArgs), CouchUtils.getIdStringFunc()).values());
    }

    @Override
    public Observable<List<DataModel>> create() {
        return Observable.just(this)
                .observeOn(getWorkScheduler())
                .map(LibraryLoadAction::loadData);
    }

    public LibraryLoadAction setIgnoreParentId(boolean ignoreParentId) {
        this.ignoreParentId = ignoreParentId;
        return this;
    }

    public LibraryLoadAction setSelectionHelper(SelectionHelper<DataModel> selectionHelper) {
        this.selectionHelper = selectionHelper;
        return this;
    }

    public static DataModel identity(DataModel model) throws Exception {
        return model;
    }
}
