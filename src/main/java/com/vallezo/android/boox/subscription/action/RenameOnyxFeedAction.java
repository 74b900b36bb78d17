/*
 * Asks for a new feed title in an input dialog prefilled with the current title, renames the feed
 * in the cloud through RenameOnyxFeedRequest, and on success writes the title into the local Feed
 * row. The dialog runs on the main thread, the request on the cloud scheduler and the database
 * update on an io thread. renameRemote stores the entered name in newName, and updateLocalTitle
 * and getNewName read it later.
 */
package com.vallezo.android.boox.subscription.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.request.RenameOnyxFeedRequest;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RenameOnyxFeedAction extends BaseCloudAction<ResultCode> {

    private final Context context;
    private final Feed feed;

    private String newName;

    public RenameOnyxFeedAction(Context context, Feed feed) {
        this.context = context;
        this.feed = feed;
    }

    private ResultCode renameRemote(String newName) throws Exception {
        // Stored because the next step receives only the ResultCode and still needs the name for
        // the database update.
        this.newName = newName;
        return new RenameOnyxFeedRequest(feed.getObjectId(), newName).execute();
    }

    private ResultCode updateLocalTitle(ResultCode createFeedResult) {
        // A failed rename leaves the local title unchanged, and the result is passed on either
        // way.
        if (createFeedResult.isSuccessful()) {
            SQLite.update(Feed.class).set(Feed_Table.title.eq(newName)).where(Feed_Table._id.eq(feed._id)).execute();
        }
        return createFeedResult;
    }

    private Observable<String> showRenameDialog() {
        return new InputDialogAction(context) {
            @Override
            public OnyxAlertDialog createBuilder() {
                return super.createBuilder().setDialogTitle(R.string.option_noteaction_rename);
            }

            @Override
            public void onDone(Object input) {
                // Input equal to the current title shows a toast and is not passed to
                // super.onDone, so no rename is requested for it.
                if (StringUtils.safelyEquals(RenameOnyxFeedAction.this.feed.title, input.toString())) {
                    ToastUtils.show(R.string.duplicate_folder_name);
                    return;
                }
                super.onDone(input);
            }
        }.setInput(feed.title).create();
    }

    @Override
    public Observable<ResultCode> create() {
        // The value named url in the next step is the title entered in the dialog.
        return Observable.just(this).observeOn(AndroidSchedulers.mainThread())
                .flatMap((action) -> showRenameDialog())
                .observeOn(getCloudScheduler())
                .map(url -> renameRemote(url))
                .observeOn(Schedulers.io())
                .map(createFeedResult -> updateLocalTitle(createFeedResult));
    }

    public String getNewName() {
        return newName;
    }
}
