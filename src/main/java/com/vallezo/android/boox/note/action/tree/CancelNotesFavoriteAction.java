/*
 * Clears the favorite flag on the selected notes. create() checks the selection on the main thread
 * and shows a toast if it is empty. It then loads the selected notes on the work scheduler through
 * LoadAllNoteTreeAction and saves them all with favorite set to false.
 */
package com.vallezo.android.boox.note.action.tree;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CancelNotesFavoriteAction extends BaseNoteSyncAction<Boolean> {

    /**
     * Null unless setQueryArgs is called; it is passed as is to LoadAllNoteTreeAction.
     */
    private QueryArgs queryArgs;
    private final SelectionHelper<SyncNoteModel> selectionHelper;

    public CancelNotesFavoriteAction(SelectionHelper<SyncNoteModel> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }


    private boolean hasSelection(SelectionHelper<SyncNoteModel> selectionHelper) {
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        return true;
    }

    /**
     * The load is told to ignore parent ids and is limited by the given selection helper.
     */
    private Observable<List<SyncNoteModel>> loadSelectedNotes(SelectionHelper<SyncNoteModel> selectionHelper) {
        return new LoadAllNoteTreeAction(queryArgs)
                .setSelectionHelper(selectionHelper)
                .setIgnoreParentId(true)
                .create();
    }

    /**
     * Saves the whole list in one saveNoteTree call. Any failure is logged and turned into false
     * rather than a stream error.
     */
    private Boolean clearFavorites(List<SyncNoteModel> noteModels) throws Exception {
        try {
            for (SyncNoteModel note : noteModels) {
                note.setFavorite(false);
            }
            getSyncManager().saveNoteTree(noteModels);
            return true;
        } catch (Throwable tr) {
            Debug.e(getClass(), tr);
        }
        return false;
    }

    @Override
    public Observable<Boolean> create() {
        // filter drops the single emitted helper when nothing is selected, so the stream completes
        // without emitting true or false. Otherwise the helper goes on to the load.
        return Observable.just(selectionHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::hasSelection)
                .observeOn(getWorkScheduler())
                .flatMap(this::loadSelectedNotes)
                .map(nodes -> clearFavorites(nodes));
    }

    public CancelNotesFavoriteAction setQueryArgs(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
        return this;
    }
}
