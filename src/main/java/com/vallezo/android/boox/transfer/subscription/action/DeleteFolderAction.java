/*
 * Deletes one folder after the user confirms. create shows the deletion confirmation on the main
 * thread, maps its result to the folder given in the constructor, then on the cloud scheduler
 * sends FolderDeleteRequest with a one-element list of that folder's object id, emitting the
 * request's result. build adds a delete-failed toast for any error in this chain.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.FolderDeleteRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

public class DeleteFolderAction extends BaseCloudAction<Boolean> {

    private final Feed folder;
    private final Context context;

    public DeleteFolderAction(Context context, Feed feed) {
        this.context = context;
        this.folder = feed;
    }

    private Boolean deleteFolder(Feed folder) throws Exception {
        return new FolderDeleteRequest(Collections.singletonList(folder.getObjectId())).execute();
    }

    /**
     * The confirmation's value is ignored; the constructor's folder is always returned.
     */
    private Feed provideFolder(Object input) throws Exception {
        return folder;
    }

    private Observable<Feed> confirmFolderDelete() {
        return ConfirmDialogAction.createDeletionConfirm(context, this::provideFolder);
    }

    @Override
    public Observable<Boolean> build() {
        // doOnError sits on the built stream, so a failure anywhere in create, including the
        // request, shows the toast before the error reaches the subscriber.
        return super.build().doOnError(e -> ToastUtils.show(R.string.delete_fail));
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(action -> action.confirmFolderDelete())
                .observeOn(getCloudScheduler())
                .map(this::deleteFolder);
    }
}
