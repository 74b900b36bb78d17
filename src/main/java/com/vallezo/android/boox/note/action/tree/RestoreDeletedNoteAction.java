/*
 * Restores one deleted note or folder by marking it active with status 1, on the work scheduler.
 * The item first takes the title from newNoteTitle when that is non-blank. It is moved to the root
 * when its parent is missing or not enabled. A folder is restored together with every record below
 * it, unless setRecursive(false) was called; anything else is saved alone. The stream emits true
 * whenever no exception is thrown.
 */
package com.vallezo.android.boox.note.action.tree;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

/**
 * 从回收站恢复笔记
 */
public class RestoreDeletedNoteAction extends BaseNoteSyncAction<Boolean> {
    private final SyncNoteModel note;

    private boolean recursive = true;

    public RestoreDeletedNoteAction(final SyncNoteModel note) {
        this.note = note;
    }

    private boolean isParentValid() {
        // An item with no parent is already at the root, so there is nothing to check.
        if (StringUtils.isNullOrEmpty(note.getParentUniqueId())) {
            return true;
        }
        SyncNoteModel parentNote = getSyncManager().loadNoteTree(note.getParentUniqueId());
        // A parent that can't be loaded, has a blank id or isn't enabled counts as gone.
        if (parentNote == null || !StringUtils.isNotBlank(parentNote.getUniqueId()) || !parentNote.isEnabled()) {
            return false;
        }
        return true;
    }

    private boolean restoreNote(final SyncNoteModel item) throws Exception {
        String newTitle = getSyncManager().newNoteTitle(item);
        Logger.d(getClass(), "newNoteTitle = " + newTitle);
        if (StringUtils.isNotBlank(newTitle)) {
            item.setTitle(newTitle);
        }
        // Checks the parent of the note given to the constructor, which is the same object that
        // create passes in as item.
        if (!isParentValid()) {
            // Restore note to root folder
            item.setParentUniqueId(null);
        }
        if (!item.isLibraryType() || !recursive) {
            saveAsActive(item);
            return true;
        }
        restoreRecursively(item);
        return true;
    }

    private void saveAsActive(SyncNoteModel item) throws Exception {
        item.setStatus(1);
        getSyncManager().saveNoteTree(Collections.singletonList(item));
    }

    private void restoreRecursively(final SyncNoteModel folder) throws Exception {
        // The folder is saved as active before its children are queried, so each level becomes
        // active before its descendants.
        saveAsActive(folder);
        // Children only get their status changed; they keep their titles and parent ids, and no
        // parent check is made for them.
        QueryArgs queryArgs = new QueryArgs()
                .setWhereEx(NoteUtils.getNoteTypeExpression(NoteType.Cycle))
                .andWith(CBQueryHelper.equalExpression(folder.getUniqueId(), "parentUniqueId"))
                .setMaxLimit();
        List<SyncNoteModel> notes = getSyncManager().loadAllNoteTree(queryArgs);
        for (SyncNoteModel childNote : notes) {
            // Subfolders recurse depth first; other records are saved one at a time.
            if (childNote.isLibraryType()) {
                restoreRecursively(childNote);
            } else {
                saveAsActive(childNote);
            }
        }
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(note)
                .observeOn(getWorkScheduler())
                .map(this::restoreNote);
    }

    public RestoreDeletedNoteAction setRecursive(boolean recursive) {
        this.recursive = recursive;
        return this;
    }
}
