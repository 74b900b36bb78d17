/*
 * Renames a note or folder through a text-input dialog prefilled with its current title. On
 * confirm, applyRename hands the text to renameNote. renameNote drops an empty title and rejects
 * an unchanged one with a duplicate-name toast. Otherwise it checks on the work scheduler whether
 * the parent already holds an entry with that title. Only a free title is written: the model is
 * updated, prepared with beforeSave, saved to the note tree and then passed to the dialog's own
 * onDone.
 */
package com.vallezo.android.boox.note.action.tree;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class RenameAction extends BaseNoteSyncAction<SyncNoteModel> {

    private final Context context;
    private final SyncNoteModel note;

    public RenameAction(final Context context, final SyncNoteModel note) {
        this.context = context;
        this.note = note;
    }

    @SuppressLint("CheckResult")
    private void renameNote(final String title, final Consumer<SyncNoteModel> applyConsumer) {
        if (StringUtils.isNullOrEmpty(title)) {
            return;
        }
        // Keeping the same title counts as a duplicate, so the toast shows and nothing is saved.
        if (StringUtils.safelyEquals(title, note.title)) {
            showDuplicateNameToast();
            return;
        }
        // The stream is subscribed here rather than returned; when the filter rejects the title,
        // the save step never runs.
        Observable.just(title)
                .observeOn(getWorkScheduler())
                .filter(this::isTitleAvailable)
                .subscribe(newTitle -> saveTitle(applyConsumer, newTitle));
    }

    private boolean isTitleAvailable(String newTitle) throws Exception {
        // The lookup is scoped to the note's parent and association type, so equal titles in other
        // folders do not clash.
        SyncNoteModel foundNode = getSyncManager().getNoteModelByTitle(newTitle, note.parentUniqueId, note.association.associationType, 1);
        if (foundNode == null) {
            return true;
        }
        showDuplicateNameToast();
        return false;
    }

    private void saveTitle(final Consumer<SyncNoteModel> consumer, final String title) throws Exception {
        note.setTitle(title);
        note.beforeSave();
        getSyncManager().saveNoteTree(note);
        // Hands the saved note to the consumer through RxUtils.acceptItemSafety.
        RxUtils.acceptItemSafety(consumer, note);
    }

    private void showDuplicateNameToast() {
        // Picks the folder or note wording from the model's type.
        ToastUtils.show(note.isLibraryType() ? R.string.duplicate_folder_name : R.string.duplicate_note_name);
    }

    @Override
    public Observable<SyncNoteModel> create() {
        return new InputDialogAction(context) {
            @Override
            public OnyxAlertDialog createBuilder() {
                return super.createBuilder()
                        .setDialogTitle(R.string.option_noteaction_rename);
            }

            @Override
            public void onDone(Object item) {
                // Sends the text through the rename checks; super.onDone runs only after a
                // successful save, and receives the saved note.
                applyRename(RenameAction.this, item.toString(), (Consumer<SyncNoteModel>) o -> super.onDone(o));
            }

        }.setInput(note.title).create();
    }

    public static void applyRename(RenameAction action, final String title, final Consumer<SyncNoteModel> consumer) {
        action.renameNote(title, consumer);
    }

}
