/*
 * Shows a choice dialog for adding either a web feed or a folder, then runs the chosen
 * CreateOnyxFeedAction or CreateOnyxFolderAction and emits the feed it produces. The dialog is
 * wrapped in a BaseDialogAction whose result is itself an Observable<Feed>, and create() flattens
 * it twice so subscribers get the created Feed directly. Each choice shows its own success toast
 * when the inner action emits.
 */
package com.vallezo.android.boox.subscription.action;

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
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * create RSS feed/folder
 * </p>
 */
public class CreateOnyxSubscriptionAction extends BaseCloudAction<Feed> {

    private final Context context;
    private final String parentId;

    public CreateOnyxSubscriptionAction(Context context, String parentId) {
        this.parentId = parentId;
        this.context = context;
    }

    private Dialog buildDialog(BaseDialogAction<Observable<Feed>> dialogAction) {
        // The layout is reused: the doc button is relabelled with the web-page text and
        // libraryName is made non-focusable.
        NoteCreateLayoutBinding dialogBinding = NoteCreateLayoutBinding.inflate(LayoutInflater.from(context));
        dialogBinding.doc.setText(R.string.webpage_text);
        dialogBinding.libraryName.setFocusable(false);

        final Dialog dialog = new OnyxAlertDialog(context)
                .setCustomView(dialogBinding.getRoot())
                .setWidth(ResManager.getDimensionPixelSize(R.dimen.note_create_layout_width))
                .closeBottomBt();


        // Close only dismisses the dialog and never calls onDone, so no creation observable is
        // delivered.
        RxView.onClick(dialogBinding.close, view -> dialog.dismiss());
        // Each button passes its creation Observable to onDone as the dialog result; create()
        // subscribes to it when flattening.
        RxView.onClick(dialogBinding.library, view -> dialogAction.onDone(createFolderObservable()));
        RxView.onClick(dialogBinding.doc, view -> dialogAction.onDone(createWebFeed()));

        return dialog;
    }

    private Observable<Feed> createWebFeed() {
        // The toast fires for each feed the inner action emits, after its request has returned.
        return new CreateOnyxFeedAction(context, parentId).build()
                .doOnNext(feed -> ToastUtils.show(R.string.push_success));
    }

    private Observable<Feed> createFolderObservable() {
        return new CreateOnyxFolderAction(context, parentId).build()
                .doOnNext(feed -> ToastUtils.show(R.string.create_success));
    }

    private void onFolderClicked(BaseDialogAction dialogAction, View view) {
        dialogAction.onDone(createFolderObservable());
    }

    private void onFeedClicked(BaseDialogAction dialogAction, View view) {
        dialogAction.onDone(createWebFeed());
    }

    private Observable<Observable<Feed>> openDialog() {
        return new BaseDialogAction<Observable<Feed>>() {
            @Override
            public Dialog createDialog() {
                // Passes both the enclosing action and this dialog action, so button clicks report
                // back to this BaseDialogAction.
                return CreateOnyxSubscriptionAction.showDialog(CreateOnyxSubscriptionAction.this, this);
            }
        }.create();
    }

    public static Dialog showDialog(CreateOnyxSubscriptionAction action, BaseDialogAction dialogAction) {
        return action.buildDialog(dialogAction);
    }

    @Override
    public Observable<Feed> create() {
        // The first flatMap yields the Observable chosen in the dialog and the second subscribes
        // to it; the final map passes each feed through unchanged.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(action -> action.openDialog())
                .flatMap(observable -> observable)
                .map(feed -> feed);
    }

}
