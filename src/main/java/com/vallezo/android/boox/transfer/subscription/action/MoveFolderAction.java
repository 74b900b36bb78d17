/*
 * Moves one feed or folder into a folder the user picks and emits whether the move request
 * reported success. On the main thread the chain checks the network and shows the folder picker.
 * On the cloud scheduler it creates a new folder when the picked entry has a blank title, then
 * sends the move request. Any error in the chain shows a failure toast.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.transfer.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.FolderMoveRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

public class MoveFolderAction extends BaseCloudAction<Boolean> {

    private final Context context;
    private final Feed feed;

    public MoveFolderAction(final Context context, final Feed feed) {
        this.context = context;
        this.feed = feed;
    }

    @Override
    public Observable<Boolean> build() {
        // doOnError only adds the toast as a side effect; the error still reaches the subscriber.
        return super.build().doOnError(throwable -> ToastUtils.show(R.string.process_fail));
    }

    @Override
    public Observable<Boolean> create() {
        // When checkNetworkConnected returns false, the filter drops the item and the stream
        // completes without emitting anything.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(BaseCloudAction::checkNetworkConnected)
                .flatMap(action -> action.showFolderSelection())
                .observeOn(getCloudScheduler())
                .flatMap(this::createFolderIfUntitled)
                .map(folder -> moveFolder(folder));
    }

    /**
     * A blank title marks the picker's create option, whose object id is the folder to create
     * under. The created result is wrapped by FolderTreeEntry.create so moveFolder receives an
     * entry either way.
     */
    private Observable<FolderTreeEntry> createFolderIfUntitled(final FolderTreeEntry folderTreeEntry) {
        if (StringUtils.isNotBlank(folderTreeEntry.getTitle())) {
            return Observable.just(folderTreeEntry);
        }
        return new CreateFolderAction(context, folderTreeEntry.getObjectId())
                .create()
                .map(FolderTreeEntry::create);
    }

    /**
     * No request is sent, and false is returned, when the target is already the feed's parent or
     * is the feed itself, so a folder is never moved into itself.
     */
    private boolean moveFolder(final FolderTreeEntry folderTreeEntry) throws Exception {
        String targetParentId = folderTreeEntry.getObjectId();
        if (StringUtils.safelyEquals(targetParentId, feed.parent)) {
            return false;
        }
        if (StringUtils.safelyEquals(targetParentId, feed.getObjectId())) {
            return false;
        }
        return new FolderMoveRequest(targetParentId, Collections.singletonList(feed.getObjectId())).execute();
    }

    private Observable<FolderTreeEntry> showFolderSelection() {
        return new ShowFolderSelectionAction(context).create();
    }
}
