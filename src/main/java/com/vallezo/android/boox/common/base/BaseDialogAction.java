/*
 * Rx action that shows a dialog and later emits a result through a subject. create shows the
 * dialog from createDialog and hands back the subject; onDone dismisses the dialog and passes the
 * item to the subject.
 */
package com.vallezo.android.boox.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;

import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.base.utils.RxUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseDialogAction<T> extends RxBaseAction<T> {

    public Dialog dialog;
    public final PublishSubject<T> publishSubject = PublishSubject.create();

    public Dialog createDialog() {
        return null;
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<T> create() {
        // createDialog must return a dialog here, since show is called on it directly.
        dialog = createDialog();
        dialog.show();
        return publishSubject;
    }

    public T getItem() {
        return null;
    }

    public void onDone() {
        onDone(getItem());
    }

    public void onDone(T item) {
        DialogUtils.dismiss(dialog);
        RxUtils.done(publishSubject, item);
    }
}
