/*
 * Turns the intent that started an activity into a new subscribed feed. create() runs on the main
 * UI scheduler and only lets SEND, SEND_MULTIPLE and VIEW intents through. A VIEW intent uses its
 * data string as the URL. Other intents look for a URL in EXTRA_TEXT, then in extras whose key
 * contains "url". A URL starts CreateOnyxFeedAction, posts events and shows a success dialog.
 * Without one, a toast warns about plain-text attachments and, after a short timer, the
 * subscription function is opened. The emitted Boolean says whether feed creation was started, not
 * whether it succeeded.
 */
package com.vallezo.android.boox.subscription.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.AppStayConfirmDialogAction;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.event.FunctionEvent;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.transfer.common.event.PushDataReloadEvent;
import com.vallezo.android.sdk.base.utils.IntentUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.RxTimerUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;

public class ParseWebpageAction extends BaseCloudAction<Boolean> {

    private final Activity activity;

    public ParseWebpageAction(Activity activity) {
        this.activity = activity;
    }

    private void warnUnsupportedText() {
        // Only text/plain intents can trigger the warning.
        if (!StringUtils.safelyEquals(getIntent().getType(), "text/plain")) {
            return;
        }
        ArrayList list = new ArrayList<>();
        // Stream Uris from the extras come first; the intent's data Uri is used only when there
        // are none.
        CollectionUtils.safeAddAll(list, IntentUtils.getExtraStreamUris(getIntent()));
        if (CollectionUtils.isNullOrEmpty(list)) {
            CollectionUtils.safeAdd(list, getIntent().getData());
        }
        if (CollectionUtils.isNonBlank(list)) {
            ToastUtils.show(R.string.push_website_not_support_txt);
        }
    }

    @SuppressLint("CheckResult")
    private void createFeedFromUrl(String url) {
        // The subscription result is ignored and errors go to an empty handler, so a failed feed
        // creation shows nothing here. Each created feed posts a FunctionEvent, completion posts a
        // reload event, and each feed then opens a success dialog.
        new CreateOnyxFeedAction(activity, null).setInput(url).build()
                .doOnNext(feed -> GlobalEventBus.getInstance().post(new FunctionEvent(Function.ONYX_SUBSCRIPTION)))
                .doOnComplete(() -> GlobalEventBus.getInstance().post(new PushDataReloadEvent()))
                .flatMap(this::showSuccessDialog)
                .subscribe(result -> {
                }, throwable -> {
                });
    }

    private String extractUrl(String url) {
        url = StringUtils.safelyGetStr(url);
        // Everything before the first "http" is dropped, matched case-insensitively through the
        // lowercased copy; text after the URL is kept. For "Read this: https..." the result starts
        // at "https".
        if (StringUtils.containsIgnoreCase(url, "http")) {
            url = url.substring(url.toLowerCase().indexOf("http"));
        }
        return url;
    }

    private ObservableSource showSuccessDialog(Feed feed) throws Exception {
        return new AppStayConfirmDialogAction(activity)
                .setTitle(ResManager.getString(R.string.push_success))
                .setContent(feed.getTitleAndLinkDisplay()).build();
    }

    private boolean handleIntent() {
        Debug.d(getClass(), new StringBuilder("mimeType:").append(getIntent().getType())
                .append(",").append(getIntent().getAction()).toString());
        // checkAction has already filtered the intent in create(), so the action here is not null.
        // SEND and SEND_MULTIPLE both take the text path.
        switch (getIntent().getAction()) {
            case Intent.ACTION_VIEW:
                createFeedFromUrl(getIntent().getDataString());
                break;
            default:
                return handleTextIntent();
        }
        return true;
    }

    private boolean handleTextIntent() {
        String url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        url = extractUrl(url);
        // Extras are searched only when EXTRA_TEXT gave no URL after trimming.
        if (!StringUtils.isUrl(url)) {
            url = findUrlInExtras();
        }
        if (StringUtils.isUrl(url)) {
            createFeedFromUrl(url);
            return true;
        }
        // If no URL is found, the plain-text warning may show. After the short timer the
        // subscription function is opened anyway, and false is emitted.
        warnUnsupportedText();
        RxTimerUtil.shortTimer(new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(@NonNull Long aLong) {
                GlobalEventBus.getInstance().post(new FunctionEvent(Function.ONYX_SUBSCRIPTION));
            }
        });
        return false;
    }

    private String findUrlInExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        String url = null;
        // The loop stops at the first value that is a URL. If none is, it returns the value of the
        // last matching key, so the caller checks the result with isUrl again.
        for (String key : extras.keySet()) {
            if (!StringUtils.containsIgnoreCase(key, "url")) {
                continue;
            }
            url = extras.getString(key);
            Debug.d(getClass(), "parse.key:" + key + ",value:" + url);
            if (StringUtils.isUrl(url)) {
                break;
            }
        }
        return url;
    }

    public boolean checkAction() {
        // An action other than these three makes the filter in create() drop the item, so nothing
        // is emitted.
        return StringUtils.safelyEquals(Intent.ACTION_SEND, getIntent().getAction()) ||
                StringUtils.safelyEquals(Intent.ACTION_SEND_MULTIPLE, getIntent().getAction()) ||
                StringUtils.safelyEquals(Intent.ACTION_VIEW, getIntent().getAction());
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(this)
                .observeOn(getMainUIScheduler())
                .filter(ParseWebpageAction::checkAction)
                .map(ParseWebpageAction::handleIntent);
    }

    public Intent getIntent() {
        return activity.getIntent();
    }
}
