/*
 * Creates a web-type folder. After a network check on the main thread it shows an input dialog
 * titled with the create-folder string. On the cloud scheduler it builds a Feed whose title is the
 * typed text and whose parent is parentId, then emits the result of CreateFolderRequest. The feed
 * gets no link and no file type.
 */
package com.vallezo.android.boox.subscription.action;

import android.content.Context;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.CreateFolderRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateOnyxFolderAction extends BaseCloudAction<Feed> {

    private final Context context;
    private final String parentId;

    public CreateOnyxFolderAction(Context context, @Nullable String parentId) {
        this.context = context;
        this.parentId = parentId;
    }

    private Feed createFolder(String title) throws Exception {
        Feed feed = new Feed();
        feed.title = title;
        // A null parentId creates the folder without a parent.
        feed.parent = parentId;
        feed.sourceType = Feed.SOURCE_TYPE_WEB;
        return new CreateFolderRequest(feed).execute();
    }

    private Observable<String> promptFolderTitle() {
        final String title = context.getString(R.string.create_folder);
        // Unlike the feed dialog, no URL check or preset text is applied; whatever the dialog
        // emits becomes the folder title.
        return new InputDialogAction(context)
                .setTitle(title)
                .create();
    }

    @Override
    public Observable<Feed> create() {
        // If checkNetworkConnected returns false, the chain completes without prompting.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(BaseCloudAction::checkNetworkConnected)
                .flatMap(CreateOnyxFolderAction::promptFolderTitle)
                .observeOn(getCloudScheduler())
                .map(this::createFolder);
    }

}
