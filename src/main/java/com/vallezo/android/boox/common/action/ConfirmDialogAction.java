/*
 * Builds yes/no confirm dialogs as Rx actions. A title and content are set with chained setters,
 * then the dialog is shown and confirming completes the action. Two static helpers build a delete
 * confirmation whose emitted item comes from a caller-supplied getter applied to the dialog.
 */
package com.vallezo.android.boox.common.action;

import android.app.Dialog;
import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseDialogAction;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import app.action.callback.ConfirmDialogListener;

public class ConfirmDialogAction<T> extends BaseDialogAction<T> {

    /**
     * The dialog is built on this context.
     */
    public final Context activityContext;
    public String content;
    public String title;

    public ConfirmDialogAction(Context activityContext) {
        this.activityContext = activityContext;
    }

    private void onConfirmed(final Dialog dialog) throws Exception {
        // Completes with no value. Subclasses that need a value override getItem, as
        // createDeletionConfirm does.
        onDone();
    }

    @Override
    public Dialog createDialog() {
        // Here the dialog is shown as soon as it is created. AppStayConfirmDialogAction only
        // creates it instead.
        return DialogUtils.showConfirmDialog(activityContext, title, content,
                new ConfirmDialogListener(this));
    }

    public static <E> Observable<E> createDeletionConfirm(final Context context, final Function<Object, E> getter) {
        // Uses the default "sure to delete items" message.
        return createDeletionConfirm(context, ResManager.getString(R.string.sure_to_delete_items), getter);
    }

    public static <E> Observable<E> createDeletionConfirm(final Context context,
                                                          final String message,
                                                          final Function<Object, E> getter) {
        return new ConfirmDialogAction<E>(context) {
            @Override
            public E getItem() {
                // The emitted item is produced by applying the getter to the dialog inherited from
                // BaseDialogAction, through applyItemSafety.
                return RxUtils.applyItemSafety(getter, dialog);
            }
        }.setTitle(R.string.option_noteaction_delete)
                .setContent(message)
                .create();
    }

    public ConfirmDialogAction<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogAction<T> setTitle(int resId) {
        // The string comes from the application context, not activityContext.
        this.title = RxBaseAction.getAppContext().getString(resId);
        return this;
    }

    public ConfirmDialogAction<T> setContent(String content) {
        this.content = content;
        return this;
    }


    public ConfirmDialogAction<T> setContent(int resId) {

        // Like setTitle(int), this resolves the string with the application context.
        this.content = RxBaseAction.getAppContext().getString(resId);
        return this;
    }
}
