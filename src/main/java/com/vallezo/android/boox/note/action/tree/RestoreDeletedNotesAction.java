/*
 * Restores a selection from the recycle bin as one batch. create checks on the main thread that
 * something is selected, and asks for confirmation when a Context is given. Then, on the work
 * scheduler, it loads the selected deleted records without folders through
 * LoadAllDeletedNoteTreeAction and hands them to restoreNotes. restoreNotes marks every record
 * active and groups the records by parent. It sends to the root any group whose topmost parent is
 * not available, then retitles each record through newNoteTitle and saves it. A failure inside the
 * restore is logged and turns the result into false rather than an error.
 */
package com.vallezo.android.boox.note.action.tree;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 从回收站恢复选中的笔记
 */
public class RestoreDeletedNotesAction extends BaseNoteSyncAction<Boolean> {
    private final Context context;
    private final SelectionHelper<SyncNoteModel> selectionHelper;

    /**
     * Optional; passed to LoadAllDeletedNoteTreeAction. Since a selection is always set there, a
     * null value makes select-all groups use QueryArgs at the maximum limit.
     */
    private QueryArgs queryArgs;

    public RestoreDeletedNotesAction(final Context context, final SelectionHelper<SyncNoteModel> selectionHelper) {
        this.selectionHelper = selectionHelper;
        this.context = context;
    }

    private boolean checkSelection(final SelectionHelper<SyncNoteModel> selectionHelper) {
        // An empty selection shows a toast, and the filter then ends the stream without emitting.
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        return true;
    }

    /**
     * A null or empty parent means the root, which counts as available; any other parent must load
     * and be enabled.
     */
    private boolean isParentAvailable(String parentId) {
        if (StringUtils.isNullOrEmpty(parentId)) {
            return true;
        }
        SyncNoteModel note = getSyncManager().loadNoteTree(parentId);
        if (note == null || !note.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Climbs while the parent is itself being restored. A group holding an item whose uniqueId is
     * parentId stands for that parent, so the search goes on with that group's key. Example: A
     * under P and B under A give groups {P:[A], A:[B]}; resolving A finds A in group P and returns
     * P.
     */
    private String resolveRootKey(Map<String, List<SyncNoteModel>> noteMap, String parentId) {
        for (Map.Entry<String, List<SyncNoteModel>> entry : noteMap.entrySet()) {
            for (SyncNoteModel model : entry.getValue()) {
                if (StringUtils.safelyEquals(model.getUniqueId(), parentId)) {
                    return resolveRootKey(noteMap, entry.getKey());
                }
            }
        }
        return parentId;
    }

    private Observable<List<SyncNoteModel>> loadDeletedTree(final SelectionHelper<SyncNoteModel> selectionHelper) {
        return new LoadAllDeletedNoteTreeAction(null, queryArgs)
                .setLoadLibrary(false)
                .setSelectionHelper(selectionHelper)
                .create();
    }

    private Boolean restoreNotes(final List<SyncNoteModel> items) {
        Boolean result = true;
        try {
            // Status is set to 1 during grouping, so every item is marked active whether or not it
            // is moved later; a null parent id forms its own group.
            final Map<String, List<SyncNoteModel>> noteMap = new HashMap<String, List<SyncNoteModel>>() {{
                for (SyncNoteModel model : items) {
                    model.setStatus(1);
                    CollectionUtils.ensureList(this, model.getParentUniqueId()).add(model);
                }
            }};
            // The LinkedHashSet drops repeats when several groups climb to the same root key, and
            // keeps the order in which roots were found.
            final Set<String> parentIdList = new LinkedHashSet<String>() {{
                for (Map.Entry<String, List<SyncNoteModel>> entry : noteMap.entrySet()) {
                    add(resolveRootKey(noteMap, entry.getKey()));
                }
            }};
            List<SyncNoteModel> restoreItemList = new ArrayList<>();
            for (String parentId : parentIdList) {
                // Only a root that is both unavailable and a group key is handled here, and its
                // direct children are moved to the root. Example: A under P and B under A give
                // root P. If P is not available, A's parent is cleared and group P is removed,
                // while B stays under A, which is restored in the same batch.
                if (isParentAvailable(parentId) || !noteMap.containsKey(parentId)) {
                    continue;
                }
                for (SyncNoteModel note : noteMap.get(parentId)) {
                    note.setParentUniqueId(null);
                    restoreItemList.add(note);
                }
                noteMap.remove(parentId);
            }
            // Groups left in the map keep their parent ids, because each key is either an item in
            // this batch or a root that passed the check.
            for (Map.Entry<String, List<SyncNoteModel>> entry : noteMap.entrySet()) {
                CollectionUtils.safeAddAll(restoreItemList, entry.getValue());
            }
            // An item is retitled only when newNoteTitle returns something, and items are saved
            // one at a time. An exception stops the loop, and items saved before it are not undone
            // here.
            for (SyncNoteModel item : restoreItemList) {
                String newTitle = getSyncManager().newNoteTitle(item);
                Logger.d(RestoreDeletedNoteAction.class, "newNoteTitle = " + newTitle);
                if (!StringUtils.isNullOrEmpty(newTitle)) {
                    item.setTitle(newTitle);
                }
                getSyncManager().saveNoteTree(item);
            }
        } catch (Throwable throwable) {
            result = false;
            Debug.e(getClass(), throwable);
        }
        return result;
    }

    private Observable<SelectionHelper<SyncNoteModel>> confirmRestore(final SelectionHelper<SyncNoteModel> items) {
        // Without a Context, no dialog is shown and the selection passes straight on.
        return context == null ? Observable.just(items) : new ConfirmDialogAction<SelectionHelper<SyncNoteModel>>(context) {
            @Override
            public SelectionHelper<SyncNoteModel> getItem() {
                return items;
            }
        }.setTitle(R.string.option_noteaction_restore).setContent(R.string.restore_from_recycle_bin_tip).create();
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(selectionHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::checkSelection)
                .flatMap(this::confirmRestore)
                .observeOn(getWorkScheduler())
                .flatMap(this::loadDeletedTree)
                .map(this::restoreNotes);
    }

    public RestoreDeletedNotesAction setQueryArgs(final QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
        return this;
    }
}
