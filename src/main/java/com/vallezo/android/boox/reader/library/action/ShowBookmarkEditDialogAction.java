/*
 * Lets the user rename a bookmark through an input dialog prefilled with its current title. The
 * entered text moves to the work scheduler, is written into the bookmark and is saved with
 * SaveReaderLibraryModelAction, which also adds a commit point for the bookmark's document.
 * BookmarkEditDialogFunction maps the save result to the emitted string. build wraps everything
 * with success and failure toasts.
 */
package com.vallezo.android.boox.reader.library.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.model.SyncBookmarkModel;
import com.vallezo.android.sdk.rx.RxBaseAction;

import app.reader.library.action.BookmarkEditDialogFunction;

import io.reactivex.Observable;

import java.util.Collections;

public class ShowBookmarkEditDialogAction extends BaseReaderSyncAction<String> {

    private final SyncBookmarkModel bookmark;

    public ShowBookmarkEditDialogAction(Context context, SyncBookmarkModel bookmark) {
        setActivityContext(context);
        this.bookmark = bookmark;
    }

    @Override
    public Observable<String> create() {
        // Unlike the annotation dialog, no max-lines or input-limit settings are applied here.
        return new InputDialogAction(getActivityContext())
                .setTitle(RxBaseAction.getAppContext().getString(R.string.option_noteaction_rename))
                .setInput(bookmark.title)
                .create()
                .observeOn(getWorkScheduler())
                .flatMap(this::updateTitleFromInput);
    }

    @Override
    public Observable<String> build() {
        // Toasts appear only for subscribers of build, not of create.
        return super.build()
                .doOnNext(obj -> ToastUtils.show(R.string.update_success))
                .doOnError(throwable -> ToastUtils.show(R.string.update_fail));
    }

    private Observable<String> updateTitleFromInput(Object input) throws Exception {
        return saveTitle(input.toString());
    }

    private Observable<String> saveTitle(String title) {
        // The title is set on the shared bookmark object before saving, so a failed save still
        // leaves the new title in memory.
        bookmark.title = title;
        return new SaveReaderLibraryModelAction<>(Collections.singletonList(bookmark))
                .create()
                .map(new BookmarkEditDialogFunction(title));
    }

    /**
     * Returns the title as given, whatever the saved flag holds.
     */
    public static String returnTitle(String title, Boolean saved) throws Exception {
        return title;
    }
}
