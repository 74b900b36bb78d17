/*
 * Asks for a new folder title in an input dialog prefilled with the current one, then on the cloud
 * scheduler sends a rename request and emits the new title. Entering the unchanged title only
 * shows a toast, and the result is not passed on through onDone.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.FolderRenameRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RenameFolderAction extends BaseCloudAction<String> {

    private final Context context;
    private final Feed feed;

    public RenameFolderAction(final Context context, final Feed feed) {
        this.context = context;
        this.feed = feed;
    }

    @Override
    public Observable<String> create() {
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(action -> action.showRenameDialog())
                .observeOn(getCloudScheduler())
                .map(inputString -> renameFolder(inputString));
    }

    /**
     * Emits the typed title itself rather than any server value. If execute throws, the error goes
     * down the stream and no title is emitted.
     */
    private String renameFolder(final String targetTitle) throws Exception {
        new FolderRenameRequest(feed.getObjectId(), targetTitle).execute();
        return targetTitle;
    }

    private Observable<String> showRenameDialog() {
        return new InputDialogAction(context) {
            @Override
            public OnyxAlertDialog createBuilder() {
                return super.createBuilder().setDialogTitle(R.string.option_noteaction_rename);
            }

            @Override
            public void onDone(Object result) {
                // The comparison is exact, so only an identical title is refused. For example,
                // renaming "Books" to "books" goes through.
                if (StringUtils.safelyEquals(RenameFolderAction.this.feed.title, result.toString())) {
                    ToastUtils.show(R.string.duplicate_folder_name);
                    return;
                }
                super.onDone(result);
            }
        }.setInput(feed.title).create();
    }

}
