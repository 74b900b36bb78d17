/*
 * Turns the intent that started the activity into a share or view action and emits true once it is
 * handled. Only SEND, SEND_MULTIPLE and VIEW pass. A VIEW data string, or a URL found in a
 * plain-text share, becomes a new subscription feed. Stream or data URIs go to a push action, or
 * to a screensaver action for image types. Each branch posts a FunctionEvent naming the function
 * involved, and false is emitted only when plain text holds no usable URL.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.AppStayConfirmDialogAction;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.event.FunctionEvent;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.common.event.PushDataReloadEvent;
import com.vallezo.android.boox.transfer.push.action.CreateNewPushAction;
import com.vallezo.android.boox.transfer.screensaver.action.CreateNewScreensaverAction;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.base.utils.IntentUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class ParseAction extends BaseCloudAction<Boolean> {

    private final Activity activity;

    public ParseAction(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> create() {
        // Other actions are filtered out and the stream completes empty. This also keeps a null
        // action away from the switch in parseIntent, where switching on null would throw.
        return Observable.just(this)
                .filter(action -> action.checkAction())
                .map(action -> action.parseIntent());
    }

    public Intent getIntent() {
        return activity.getIntent();
    }

    public boolean checkAction() {
        return StringUtils.safelyEquals(Intent.ACTION_SEND, getIntent().getAction()) ||
                StringUtils.safelyEquals(Intent.ACTION_SEND_MULTIPLE,getIntent().getAction()) ||
                StringUtils.safelyEquals(Intent.ACTION_VIEW, getIntent().getAction());
    }

    private boolean parseIntent() {
        Debug.d(getClass(), "mimeType:" + getIntent().getType() + "," +
                getIntent().getAction());
        // VIEW is fully handled here and returns; SEND and SEND_MULTIPLE fall through to the type
        // checks below.
        switch (getIntent().getAction()) {
            case Intent.ACTION_VIEW:
                createFeedFromUrl(getIntent().getDataString());
                return true;
            default:
                break;
        }
        // Plain text that also carries stream URIs is treated as a file share rather than as text.
        if (StringUtils.safelyEquals(getIntent().getType(), "text/plain") &&
                !isPlainTextWithStream(getIntent())) {
            return parseTextIntent();
        }
        return pushStreamUris();
    }

    private boolean isPlainTextWithStream(final Intent intent) {
        if (StringUtils.safelyEquals(intent.getType(), "text/plain")) {
            List<Uri> uriList = IntentUtils.getExtraStreamUris(intent);
            return CollectionUtils.isNonBlank(uriList);
        }
        return false;
    }

    private boolean parseTextIntent() {
        String extra = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // When the shared text yields no URL, the extras are searched for a key containing "url"
        // as a fallback.
        String url = extractUrl(extra);
        if (!StringUtils.isUrl(url)) {
            url = findUrlExtra();
        }
        if (StringUtils.isUrl(url)) {
            createFeedFromUrl(url);
            return true;
        }
        return false;
    }

    private String extractUrl(final String text) {
        String parseText = StringUtils.safelyGetStr(text);
        if (StringUtils.containsIgnoreCase(parseText, "http")) {
            int index = parseText.toLowerCase().indexOf("http");
            parseText = parseText.substring(index);
        }
        return parseText;
    }

    /**
     * Returns the first string under a url-named key that passes isUrl. Otherwise it returns the
     * last such value checked, which may be null or a non-URL, and the caller rejects it.
     */
    private String findUrlExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }
        String url = null;
        for (String key : bundle.keySet()) {
            if (!StringUtils.containsIgnoreCase(key, "url")) {
                continue;
            }
            url = bundle.getString(key);
            Debug.d(getClass(), "parse.key:" + key + ",value:" + url);
            if (StringUtils.isUrl(url)) {
                break;
            }
        }
        return url;
    }

    @SuppressLint("CheckResult")
    private boolean pushStreamUris() {
        // Stream extras take priority; the intent's data URI is used only when there are no stream
        // URIs.
        List<Uri> uriList = new ArrayList<>();
        CollectionUtils.safeAddAll(uriList, IntentUtils.getExtraStreamUris(getIntent()));
        if (CollectionUtils.isNullOrEmpty(uriList)) {
            CollectionUtils.safeAdd(uriList, getIntent().getData());
        }
        // The stream extra is removed, so parsing the same intent again finds no stream URIs.
        getIntent().removeExtra(Intent.EXTRA_STREAM);
        Debug.d(getClass(), "parse,uri:" + uriList);
        // An intent with no URIs at all still counts as handled and returns true.
        if (CollectionUtils.isNullOrEmpty(uriList)) {
            return true;
        }
        CreateNewPushAction action;
        // CreateNewScreensaverAction is assignable to CreateNewPushAction, so one variable serves
        // both branches. The instanceof check below picks the matching event.
        if (StringUtils.safelyGetStr(getIntent().getType()).startsWith("image/")) {
            action = new CreateNewScreensaverAction(activity);
        } else {
            action = new CreateNewPushAction(activity);
        }
        // The build result is passed to onActionComplete together with a null second argument.
        action.setUriList(uriList).build().subscribe(o -> action.onActionComplete(o, null));
        GlobalEventBus.getInstance().post(new FunctionEvent(action instanceof CreateNewScreensaverAction ?
                Function.SCREENSAVER : Function.PUSH));
        return true;
    }

    @SuppressLint("CheckResult")
    private void createFeedFromUrl(final String url) {
        GlobalEventBus.getInstance().post(new FunctionEvent(Function.SUBSCRIPTION));
        new CreateFeedAction(activity, null)
                .setInput(url)
                .build()
                .doOnComplete(() -> GlobalEventBus.getInstance().post(new PushDataReloadEvent()))
                .flatMap(this::showPushSuccess)
                .subscribe();
    }

    private ObservableSource showPushSuccess(Feed feed) throws Exception {
        return new AppStayConfirmDialogAction(activity)
                .setTitle(ResManager.getString(R.string.push_success))
                .setContent(feed.getTitleAndLinkDisplay())
                .build();
    }

}
