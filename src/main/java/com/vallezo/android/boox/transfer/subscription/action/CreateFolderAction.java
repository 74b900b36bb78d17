/*
 * Asks for a folder name in an input dialog titled with the create-folder string and, when the
 * network is connected, creates the folder on the cloud scheduler through CreateFolderRequest
 * under parentId, which may be null, emitting the created Feed.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.content.Context;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.CreateFolderRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateFolderAction extends BaseCloudAction<Feed> {

    private final Context context;
    private final String parentId;

    public CreateFolderAction(Context context, @Nullable String parentId) {
        this.context = context;
        this.parentId = parentId;
    }

    /**
     * The dialog text is used as the title as-is; this method applies no blank check.
     */
    private Feed createFolder(String folderName) throws Exception {
        Feed feed = new Feed();
        feed.title = folderName;
        feed.parent = parentId;
        return new CreateFolderRequest(feed).execute();
    }

    private Observable<String> requestFolderName() {
        String title = context.getString(R.string.create_folder);
        return new InputDialogAction(context)
                .setTitle(title)
                .create();
    }

    @Override
    public Observable<Feed> create() {
        // The network check runs before the dialog, so when offline the stream completes empty
        // without asking for a name.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(BaseCloudAction::checkNetworkConnected)
                .flatMap(action -> action.requestFolderName())
                .observeOn(getCloudScheduler())
                .map(this::createFolder);
    }
}
