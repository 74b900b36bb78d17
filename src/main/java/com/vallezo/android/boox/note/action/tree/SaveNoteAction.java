/*
 * Saves one note-tree record on the sync manager's tree scheduler and emits true once saveNoteTree
 * returns; an exception from the save reaches the subscriber as an error.
 */
package com.vallezo.android.boox.note.action.tree;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;

import io.reactivex.Observable;

/**
 * 保存笔记树中的笔记记录
 */
public class SaveNoteAction extends BaseNoteSyncAction<Boolean> {
    private SyncNoteModel note;

    public SaveNoteAction(final SyncNoteModel note) {
        this.note = note;
    }

    private boolean saveNote(SyncNoteModel item) throws Exception {
        getSyncManager().saveNoteTree(item);
        return true;
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(note)
                .observeOn(getSyncManager().getTreeScheduler())
                .map(this::saveNote);
    }
}
