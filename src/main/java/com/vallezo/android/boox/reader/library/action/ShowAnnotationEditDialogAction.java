/*
 * Lets the user edit an annotation's note. An input dialog opens prefilled with the current note
 * and without the input-length limit. Its result moves to the work scheduler, is written into the
 * annotation and is persisted through SaveReaderLibraryModelAction, which also adds a commit point
 * for the annotation's document. The emitted string comes from AnnotationEditDialogFunction
 * applied to the save result. build adds the success and failure toasts.
 */
package com.vallezo.android.boox.reader.library.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.sdk.rx.RxBaseAction;

import app.reader.library.action.AnnotationEditDialogFunction;

import io.reactivex.Observable;

import java.util.Collections;

public class ShowAnnotationEditDialogAction extends BaseReaderSyncAction<String> {

    private final SyncAnnotationModel annotation;

    public ShowAnnotationEditDialogAction(Context context, SyncAnnotationModel annotation) {
        setActivityContext(context);
        this.annotation = annotation;
    }

    @Override
    public Observable<String> create() {
        // observeOn comes before flatMap, so the note save and its database write run on the work
        // scheduler.
        return new InputDialogAction(getActivityContext())
                .setTitle(RxBaseAction.getAppContext().getString(R.string.update_content))
                .setInput(annotation.note)
                .setLimitMaxInput(false)
                .setMaxLines(5)
                .create()
                .observeOn(getWorkScheduler())
                .flatMap(this::updateNoteFromInput);
    }

    @Override
    public Observable<String> build() {
        // The toasts are attached only here, so subscribing to create directly saves without
        // showing any toast.
        return super.build()
                .doOnNext(obj -> ToastUtils.show(R.string.update_success))
                .doOnError(throwable -> ToastUtils.show(R.string.update_fail));
    }

    private Observable<String> updateNoteFromInput(Object input) throws Exception {
        return saveNote(input.toString());
    }

    private Observable<String> saveNote(String note) {
        // The annotation object is changed in place before the save runs, so it keeps the new text
        // even if the save later fails.
        annotation.note = note;
        return new SaveReaderLibraryModelAction<>(Collections.singletonList(annotation))
                .create()
                .map(new AnnotationEditDialogFunction(note));
    }

    /**
     * Ignores the saved flag and returns the note unchanged, which fits a two-argument combiner of
     * note and save result.
     */
    public static String returnNote(String note, Boolean saved) throws Exception {
        return note;
    }
}
