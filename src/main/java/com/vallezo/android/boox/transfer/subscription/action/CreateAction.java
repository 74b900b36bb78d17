/*
 * Shows a chooser dialog on the main thread for creating either a folder or a webpage feed under
 * parentId, then emits the Feed that the chosen option creates. dialogObservable wraps buildDialog
 * in a BaseDialogAction whose result is an Observable<Feed> chosen by the clicked button; create
 * flattens that inner observable so subscribers receive the Feed itself. Each branch delegates to
 * CreateFolderAction or CreateFeedAction and shows a success toast for each Feed it emits.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.base.BaseDialogAction;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.NoteCreateLayoutBinding;
import com.vallezo.android.boox.transfer.subscription.model.Feed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateAction extends BaseCloudAction<Feed> {

    private final Context context;
    private final String parentId;

    public CreateAction(Context context, String parentId) {
        this.parentId = parentId;
        this.context = context;
    }

    /**
     * Reuses the note-create layout: the doc button is relabelled as webpage and libraryName is
     * made non-focusable; the builder is the BaseDialogAction itself, so button clicks report
     * their result through its onDone.
     */
    private Dialog buildDialog(BaseDialogAction<Observable<Feed>> builder) {
        NoteCreateLayoutBinding ui = NoteCreateLayoutBinding.inflate(LayoutInflater.from(context));
        ui.doc.setText(R.string.webpage_text);
        ui.libraryName.setFocusable(false);
        Dialog dialog = new OnyxAlertDialog(context)
                .setCustomView(ui.getRoot())
                .setWidthResId(R.dimen.note_create_layout_width)
                .closeBottomBt();
        // Close only dismisses the dialog; it never calls onDone.
        RxView.onClick(ui.close, view -> dialog.dismiss());
        RxView.onClick(ui.library, view -> onFolderClick(builder, view));
        RxView.onClick(ui.doc, view -> onFeedClick(builder, view));
        return dialog;
    }

    private Observable<Feed> createFeedObservable() {
        // The returned observable is cold, so no feed dialog appears until create flattens and
        // subscribes to it.
        return new CreateFeedAction(context, parentId).build()
                .doOnNext(feed -> ToastUtils.show(R.string.push_success));
    }

    private Observable<Feed> createFolderObservable() {
        return new CreateFolderAction(context, parentId).build()
                .doOnNext(feed -> ToastUtils.show(R.string.create_success));
    }

    private void onFolderClick(BaseDialogAction<Observable<Feed>> builder, View view) {
        builder.onDone(createFolderObservable());
    }

    private void onFeedClick(BaseDialogAction<Observable<Feed>> builder, View view) {
        builder.onDone(createFeedObservable());
    }

    /**
     * Emits observables rather than feeds; create performs the second flatMap that runs the chosen
     * one.
     */
    private Observable<Observable<Feed>> dialogObservable() {
        BaseDialogAction<Observable<Feed>> action = new BaseDialogAction<Observable<Feed>>() {
            @Override
            public Dialog createDialog() {
                return buildDialog(this);
            }
        };
        return action.create();
    }

    @Override
    public Observable<Feed> create() {
        // Starting from just(this) and switching to the main thread builds the dialog on the UI
        // thread whatever thread subscribes; the last map is an identity.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(action -> action.dialogObservable())
                .flatMap(observable -> observable)
                .map(feed -> feed);
    }
}
