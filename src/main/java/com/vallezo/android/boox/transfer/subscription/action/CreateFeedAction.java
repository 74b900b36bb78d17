/*
 * Creates a feed subscription from a URL under an optional parent folder, asking for the URL in a
 * dialog unless one was preset. create checks the network on the main thread, obtains the link
 * from input or the dialog, then on the cloud scheduler builds a Feed whose link and title are
 * both the URL with fileType 1 and sends it through CreateFeedRequest, emitting the returned Feed.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.CreateFeedRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateFeedAction extends BaseCloudAction<Feed> {
    private final Context context;
    private final String parentId;
    /**
     * Optional preset link: when non-blank the dialog is skipped; otherwise it is shown prefilled
     * with this value.
     */
    private String input;

    public CreateFeedAction(Context context, @Nullable String parentId) {
        this.context = context;
        this.parentId = parentId;
    }

    private Feed createFeed(String input) throws Exception {
        Feed feed = new Feed();
        feed.link = input;
        feed.title = input;
        feed.fileType = 1;
        feed.parent = parentId;
        return new CreateFeedRequest(feed).execute();
    }

    private Observable<String> obtainLink() {
        // Null or blank input falls through to the dialog.
        if (StringUtils.isNotBlank(input)) {
            return Observable.just(input);
        }
        return showInputDialog();
    }

    private Observable<String> showInputDialog() {
        InputDialogAction dialogAction = new InputDialogAction(context) {
            @Override
            public OnyxAlertDialog createBuilder() {
                return super.createBuilder().setDialogTitle(R.string.option_subscription);
            }

            @Override
            public void onDone(Object data) {
                String input = data.toString();
                // Non-blank text that is not a URL shows a toast and returns without calling
                // super.onDone; blank text is passed on unchanged.
                if (StringUtils.isNotBlank(input) && !StringUtils.isUrl(input)) {
                    ToastUtils.show(R.string.url_incorrect_input_hint);
                    return;
                }
                super.onDone(input);
            }
        }.setInputHint(RxBaseAction.getAppContext().getString(R.string.url_input_hint)).setInput(input).setLimitMaxInput(false);
        return dialogAction.create();
    }

    @Override
    public Observable<Feed> create() {
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(BaseCloudAction::checkNetworkConnected)
                .flatMap(action -> action.obtainLink())
                .observeOn(getCloudScheduler())
                .map(this::createFeed);
    }

    public CreateFeedAction setInput(String input) {
        this.input = input;
        return this;
    }
}
