/*
 * Creates a web-page feed from a URL. On the main thread it checks the network and then uses the
 * preset input or asks for one in a dialog. On the cloud scheduler it builds a Feed from that text
 * and emits the result of CreateOnyxFeedRequest. The same string becomes both link and title. If
 * the network check fails, the filter drops the action and the observable completes with no feed.
 */
package com.vallezo.android.boox.subscription.action;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.CreateOnyxFeedRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateOnyxFeedAction extends BaseCloudAction<Feed> {

    private final Context context;
    private final String parentId;
    /**
     * Optional preset URL. When it is blank the dialog is shown, and it also pre-fills the
     * dialog's text field.
     */
    private String input;

    public CreateOnyxFeedAction(Context context, @Nullable String parentId) {
        this.context = context;
        this.parentId = parentId;
    }

    private Feed createFeed(String input) throws Exception {
        Feed feed = new Feed();
        feed.link = input;
        feed.title = input;
        feed.fileType = Feed.TYPE_WEBPAGE;
        feed.sourceType = Feed.SOURCE_TYPE_WEB;
        // A null parentId leaves the feed with no parent folder.
        feed.parent = parentId;
        return new CreateOnyxFeedRequest(feed).execute();
    }

    private Observable<String> resolveInput() {
        // isNotBlank treats null and whitespace-only text as absent, so e.g. "  " still opens the
        // dialog.
        if (StringUtils.isNotBlank(input)) {
            return Observable.just(input);
        }
        return promptForInput();
    }

    private Observable<String> promptForInput() {
        return new InputDialogAction(context) {

            @Override
            public OnyxAlertDialog createBuilder() {
                return super.createBuilder().setDialogTitle(R.string.option_subscription);
            }

            @Override
            public void onDone(Object result) {
                final String content = result.toString();
                // Blank text goes on to super.onDone. Only non-blank text that fails the URL check
                // shows a hint and returns without calling super.onDone, so that text is not
                // handed on.
                if (StringUtils.isNotBlank(content) && !StringUtils.isUrl(content)) {
                    ToastUtils.show(R.string.url_incorrect_input_hint);
                    return;
                }
                super.onDone(content);
            }
        }.setInputHint(RxBaseAction.getAppContext().getString(R.string.url_input_hint))
                .setInput(input)
                .setLimitMaxInput(false)
                .create();
    }

    @Override
    public Observable<Feed> create() {
        // The network check and the dialog run on the main thread. flatMap lets the input
        // observable supply the text, and the request then runs on the cloud scheduler.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(BaseCloudAction::checkNetworkConnected)
                .flatMap(action -> action.resolveInput())
                .observeOn(getCloudScheduler())
                .map(this::createFeed);
    }

    public CreateOnyxFeedAction setInput(String input) {
        this.input = input;
        return this;
    }

}
