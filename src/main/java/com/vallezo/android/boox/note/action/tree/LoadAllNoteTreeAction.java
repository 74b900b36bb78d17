/*
 * Loads note-tree records for a query, or for the groups of a SelectionHelper. Without a
 * selection, the given QueryArgs run unchanged through LoadAllNoteTreeRequest. With one,
 * loadSelectedItems handles each parent group. Explicit picks are returned as held. A select-all
 * group becomes a query on that parent that keeps the caller's where clause and excludes the items
 * listed as deselected. Group results are appended in map order, and all of this runs on the work
 * scheduler.
 */
package com.vallezo.android.boox.note.action.tree;

import com.couchbase.lite.Expression;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.request.replicator.LoadAllNoteTreeRequest;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加载所有文件树
 */
public class LoadAllNoteTreeAction extends BaseNoteSyncAction<List<SyncNoteModel>> {
    private final QueryArgs queryArgs;

    /**
     * When true, select-all queries drop the parent condition, so the exclusions apply to all
     * matching records rather than to one parent's children.
     */
    private boolean ignoreParentId = false;
    private SelectionHelper<SyncNoteModel> selectionHelper;

    public LoadAllNoteTreeAction(final QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    public static SyncNoteModel identity(SyncNoteModel model) throws Exception {
        return model;
    }

    private List<SyncNoteModel> loadNotes() throws Exception {
        if (selectionHelper == null) {
            return queryNotes(queryArgs);
        }
        List<SyncNoteModel> result = new ArrayList<>();
        // Each map entry pairs a parent id with its selection state for that parent.
        for (Map.Entry<String, SelectionModel<SyncNoteModel>> entry : selectionHelper.getSelectedItemMap(LoadAllNoteTreeAction::identity).entrySet()) {
            CollectionUtils.safeAddAll(result, loadSelectedItems(entry.getKey(), entry.getValue(), queryArgs));
        }
        return result;
    }

    private List<SyncNoteModel> queryNotes(QueryArgs queryArgs) throws Exception {
        return new LoadAllNoteTreeRequest(getSyncManager(), queryArgs).execute();
    }

    private List<SyncNoteModel> loadSelectedItems(final String parentId,
                                                  final SelectionModel<SyncNoteModel> selectionModel,
                                                  final QueryArgs queryArgs) throws Exception {
        if (!selectionModel.isSelectedAllMode()) {
            // Returns the picked items without querying the database.
            return selectionModel.getSelectedList();
        }
        // Starts from a clause that uniqueId is present, so every later and() has an expression to
        // extend even when queryArgs is null.
        Expression where = CBQueryHelper.notNullOrMissing("uniqueId");
        QueryArgs targetQueryArgs = new QueryArgs().setMaxLimit();
        if (queryArgs != null) {
            where = queryArgs.whereEx.and(where);
            // The clone keeps the caller's other settings at the maximum limit; its where clause
            // is replaced below by the combined one.
            targetQueryArgs = queryArgs.clone().setMaxLimit();
        }
        // In select-all mode the listed items are the deselected ones. Example: parent P in
        // select-all with B listed gives the caller's where AND uniqueId present AND uniqueId NOT
        // IN [B] AND a parentUniqueId condition on P.
        if (CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
            List<String> uniqueIdList = new ArrayList<>();
            for (SyncNoteModel note : selectionModel.getSelectedList()) {
                uniqueIdList.add(note.getUniqueId());
            }
            where = where.and(CBQueryHelper.notInExpression("uniqueId", uniqueIdList));
        }
        return queryNotes(targetQueryArgs
                .setWhereEx(ignoreParentId ? where : where.and(CBQueryHelper.equalOrNullExpression("parentUniqueId", parentId))));
    }

    @Override
    public Observable<List<SyncNoteModel>> create() {
        return Observable.just(this)
                .observeOn(getWorkScheduler())
                .map(LoadAllNoteTreeAction::loadNotes);
    }

    public LoadAllNoteTreeAction setIgnoreParentId(boolean ignoreParentId) {
        this.ignoreParentId = ignoreParentId;
        return this;
    }

    public LoadAllNoteTreeAction setSelectionHelper(SelectionHelper<SyncNoteModel> selectionHelper) {
        this.selectionHelper = selectionHelper;
        return this;
    }
}
