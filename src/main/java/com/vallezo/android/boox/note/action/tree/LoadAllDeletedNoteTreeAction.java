/*
 * Loads notes whose status is 0 from the note tree, on the work scheduler. They come either from
 * under one parent or, when a SelectionHelper is set, from each selected group. Without a
 * selection, loadByParent chooses between loading the whole tree and querying one parent's
 * children directly. The whole-tree result is then filtered against the folders it contains. With
 * a selection, explicit picks are copied as they are, while select-all groups are queried again by
 * parent with the deselected ids left out. setLoadLibrary and setSelectionHelper must be called
 * before the stream runs, because loadNotes reads both fields at that point.
 */
package com.vallezo.android.boox.note.action.tree;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.request.replicator.LoadAllNoteTreeRequest;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 加载所有回收站中的文件
 */
public class LoadAllDeletedNoteTreeAction extends BaseNoteSyncAction<List<SyncNoteModel>> {
    private final String parentId;
    private final QueryArgs queryArgs;

    /**
     * When false, folders are left out: loadChildrenOf restricts the query to documents and
     * isVisibleInTree scores every folder 0.
     */
    private boolean loadLibrary = true;
    private SelectionHelper<SyncNoteModel> selectionHelper;

    public LoadAllDeletedNoteTreeAction(final String parentId, final QueryArgs queryArgs) {
        this.parentId = parentId;
        this.queryArgs = queryArgs;
    }

    public static SyncNoteModel identity(SyncNoteModel model) throws Exception {
        return model;
    }

    /**
     * Returns 1 or 0 by flipping the low bit of the condition. It gives 0 when the model is a
     * folder while loadLibrary is false, or when its parent id is in ids, and 1 otherwise. Example
     * with loadLibrary true and ids {"L1"}: a note under "L1" gives (true ? 1 : 0) ^ 1 = 0, and a
     * note at the root gives 0 ^ 1 = 1.
     */
    private int isVisibleInTree(final Set ids, final SyncNoteModel model) {
        return ((model.isLibraryType() && !loadLibrary) || ids.contains(model.getParentUniqueId()) ? 1 : 0) ^ 1;
    }

    private List<SyncNoteModel> loadNotes() throws Exception {
        SelectionHelper<SyncNoteModel> helper = selectionHelper;
        return helper == null
                ? loadByParent(parentId, queryArgs)
                : loadSelectedNotes(queryArgs, helper);
    }

    private List<SyncNoteModel> loadByParent(final String parentId, @NonNull QueryArgs queryArgs) throws Exception {
        List<SyncNoteModel> notes;
        // Every query here uses setMaxLimit, so the first page carries every match; any later
        // offset gets an empty list instead of a repeat.
        if (queryArgs.offset > 0) {
            notes = new ArrayList<>();
        } else if (StringUtils.isNullOrEmpty(parentId)) {
            // With no parent, the whole tree of status-0 records is loaded and then filtered by
            // the ids of the folders it contains.
            notes = loadAllTreeNodes(queryArgs
                    .andWith(CBQueryHelper.equalExpression(0, "status"))
                    .setMaxLimit());
        } else {
            notes = loadChildrenOf(parentId, queryArgs
                    .andWith(CBQueryHelper.equalExpression(0, "status"))
                    .setMaxLimit());
        }
        return notes;
    }

    private List<SyncNoteModel> loadAllTreeNodes(final QueryArgs queryArgs) throws Exception {
        // Collects the id of every folder in the result, so that items nested under a loaded
        // folder can be told apart from top-level ones.
        List<SyncNoteModel> notes = new LoadAllNoteTreeRequest(getSyncManager(), queryArgs).execute();
        final Set<String> libraryList = new HashSet<>();
        for (SyncNoteModel model : notes) {
            if (model.isLibraryType()) {
                libraryList.add(model.getUniqueId());
            }
        }
        // Filters the list through isVisibleInTree against those folder ids; the false flag is
        // passed to CollectionUtils.safelyRemove as is.
        CollectionUtils.safelyRemove(notes, item -> isVisibleInTree(libraryList, item), false);
        return notes;
    }

    private List<SyncNoteModel> loadSelectedNotes(@Nullable QueryArgs queryArgs,
                                                  SelectionHelper<SyncNoteModel> selectionHelper) throws Exception {
        List<SyncNoteModel> selectedNotes = new ArrayList<>();
        // The map is keyed by parent id; each value says whether that parent is in select-all mode
        // and lists its picked items.
        for (Map.Entry<String, SelectionModel<SyncNoteModel>> entry :
                selectionHelper.getSelectedItemMap(LoadAllDeletedNoteTreeAction::identity).entrySet()) {
            // Outside select-all mode, the picked items are taken as they are, without a query.
            if (!entry.getValue().isSelectedAllMode()) {
                CollectionUtils.safeAddAll(selectedNotes, entry.getValue().getSelectedList());
                continue;
            }
            // A clone is used so that the clauses loadByParent adds for one parent don't pile up
            // on the args used for the next. A null argument falls back to QueryArgs at the
            // maximum limit.
            QueryArgs cloneArgs = queryArgs != null ? queryArgs.clone() : new QueryArgs().setMaxLimit();
            // In select-all mode the listed items are the ones left out, so they become a uniqueId
            // NOT IN clause. Example: parent P fully selected with A listed loads P's status-0
            // children except A.
            if (CollectionUtils.isNonBlank(entry.getValue().getSelectedList())) {
                List<String> uniqueIdList = new ArrayList<>();
                for (SyncNoteModel note : entry.getValue().getSelectedList()) {
                    uniqueIdList.add(note.getUniqueId());
                }
                cloneArgs.andWith(CBQueryHelper.notInExpression("uniqueId", uniqueIdList));
            }
            CollectionUtils.safeAddAll(selectedNotes, loadByParent(entry.getKey(), cloneArgs));
        }
        return selectedNotes;
    }

    private List<SyncNoteModel> loadChildrenOf(final String parentId, QueryArgs queryArgs) throws Exception {
        queryArgs.andWith(CBQueryHelper.equalOrNullExpression("parentUniqueId", parentId));
        // With folders excluded, only records of TYPE_DOCUMENT are queried.
        if (!loadLibrary) {
            queryArgs.andWith(CBQueryHelper.equalExpression(SyncNoteModel.TYPE_DOCUMENT, "type"));
        }
        return new LoadAllNoteTreeRequest(getSyncManager(), queryArgs).execute();
    }

    @Override
    public Observable<List<SyncNoteModel>> create() {
        // Passes this action down the stream so that loadNotes and its database requests run on
        // the work scheduler, not on the subscribing thread.
        return Observable.just(this)
                .observeOn(getWorkScheduler())
                .map(LoadAllDeletedNoteTreeAction::loadNotes);
    }

    public LoadAllDeletedNoteTreeAction setLoadLibrary(boolean loadLibrary) {
        this.loadLibrary = loadLibrary;
        return this;
    }

    public LoadAllDeletedNoteTreeAction setSelectionHelper(SelectionHelper<SyncNoteModel> selectionHelper) {
        this.selectionHelper = selectionHelper;
        return this;
    }
}
