/*
 * Shows the note rendering dialog on the main thread and emits it. onRenderingDialogCancelled
 * disposes this action and then calls exitRendering.
 */
package com.vallezo.android.boox.note.action.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;

import app.note.cloud.RenderingDialogCancelListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowRenderingDialogAction extends RxBaseAction<Dialog> {

    private final Context context;

    public ShowRenderingDialogAction(Context context) {
        this.context = context;
    }

    private Dialog createRenderingDialog() {
        return DialogUtils.getNoteRenderingDialog(context, new RenderingDialogCancelListener(this));
    }

    private void onRenderingDialogDismissed(DialogInterface dialog, int which) {
        dispose();
        exitRendering();
    }

    @Override
    public Observable<Dialog> create() {
        // Android dialogs must be created and shown on the main thread, hence the switch before
        // showRenderingDialog.
        return Observable.just(this).observeOn(AndroidSchedulers.mainThread())
                .map(action -> action.showRenderingDialog());
    }

    /**
     * Does nothing here; subclasses can override it to react after the action is disposed.
     */
    public void exitRendering() {
    }

    public void onRenderingDialogCancelled(DialogInterface dialog, int which) {
        dispose();
        exitRendering();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public Dialog showRenderingDialog() {
        Dialog dialog = createRenderingDialog();
        dialog.show();
        return dialog;
    }
}
