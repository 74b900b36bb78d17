/*
 * Creates a library entry under a chosen parent. create() shows an input dialog. When it
 * completes, the title is checked on the work scheduler, and if no entry with that title already
 * exists for the same parent and association type, a new model is saved to the note tree and
 * handed to the dialog's own onDone. parentId and associationType are read when the title is
 * submitted, so they must be set before that.
 */
package com.vallezo.android.boox.note.action.tree;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.utils.NameValidator;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CreateNewLibraryAction extends BaseNoteSyncAction<SyncNoteModel> {
    private final Context context;
    private String parentId;
    private int associationType = 0;

    public CreateNewLibraryAction(Context context) {
        this.context = context;
    }

    @Override
    public Observable<SyncNoteModel> create() {
        String stringDialogTitle = context.getString(R.string.create_folder);
        InputDialogAction inputDialogAction = new InputDialogAction(context) {
            @Override
            public void onDone(Object value) {
                // super::onDone binds InputDialogAction's own onDone as the consumer, so the
                // dialog result is delivered only after the library is saved, and never when the
                // title is rejected.
                submitNewLibrary(CreateNewLibraryAction.this, value.toString(), super::onDone);
            }
        };
        return inputDialogAction.setTitle(stringDialogTitle).create();
    }

    public static void submitNewLibrary(CreateNewLibraryAction thisAction, String newTitle, Consumer<SyncNoteModel> submitConsumer) {
        thisAction.createLibrary(newTitle, submitConsumer);
    }

    public CreateNewLibraryAction setAssociationType(int associationType) {
        this.associationType = associationType;
        return this;
    }

    public CreateNewLibraryAction setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    @SuppressLint("CheckResult")
    private void createLibrary(String newTitle, Consumer<SyncNoteModel> consumer) {
        // Empty titles and titles over the length limit are dropped before any work is scheduled,
        // so the consumer is never called for them.
        if (StringUtils.isNullOrEmpty(newTitle)) {
            return;
        }
        if (NameValidator.checkGraterThanMaxLen(newTitle)) {
            return;
        }
        // The duplicate check runs on the work scheduler; a taken name shows a toast and filter
        // ends the stream without saving anything.
        Observable.just(newTitle)
                .observeOn(getWorkScheduler())
                .filter(this::isNameAvailable)
                .subscribe(title -> {
                    SyncNoteModel syncNoteModel = create(title);
                    getSyncManager().saveNoteTree(syncNoteModel);
                    RxUtils.acceptItemSafety(consumer, syncNoteModel);
                });
    }


    /**
     * Builds the model with the current associationType and parentId; nothing is saved here.
     */
    public SyncNoteModel create(String title) {
        SyncNoteModel syncNoteModel = SyncNoteModel.create(title, associationType);
        syncNoteModel.setParentUniqueId(parentId);
        return syncNoteModel;
    }

    private boolean isNameAvailable(String name) throws Exception {
        if (getSyncManager().getNoteModelByTitle(name, parentId, associationType, 1) != null) {
            ToastUtils.show(R.string.duplicate_folder_name);
            return false;
        }
        return true;
    }

    private void createAndSaveLibrary(Consumer<SyncNoteModel> consumer, String title) throws Exception {
        SyncNoteModel folderModel = create(title);
        getSyncManager().saveNoteTree(folderModel);
        RxUtils.acceptItemSafety(consumer, folderModel);
    }
}
