/*
 * Turns an incoming share or view intent into a new push. create checks on the main UI scheduler
 * that the activity's intent action is send, send-multiple or view; any other intent ends the
 * stream without emitting. parseIntent then collects the intent's URIs and starts either a
 * screensaver push or a plain push. The choice follows the flag from setScreensaverPush, which
 * must be set before the stream runs.
 */
package com.vallezo.android.boox.transfer.push.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.event.FunctionEvent;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.screensaver.action.CreateNewScreensaverAction;
import com.vallezo.android.sdk.base.utils.IntentUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ParsePushAction extends BaseCloudAction<Boolean> {
    private final Activity activity;

    private boolean screensaverPush = false;

    public ParsePushAction(Activity activity) {
        this.activity = activity;
    }

    private boolean handleTextPlain() {
        if (StringUtils.safelyEquals(getIntent().getType(), "text/plain")) {
            ToastUtils.show(R.string.push_file_not_support_url);
            return true;
        }
        return false;
    }

    /**
     * Stream URIs are preferred, and the intent's data URI is used only when no stream URI was
     * found. The stream extra is removed from the activity's intent after it is read. When there
     * is no URI at all, a text/plain intent gets a toast and nothing is pushed. The method returns
     * true on every path.
     */
    @SuppressLint("CheckResult")
    private boolean parseIntent() {
        Debug.d(getClass(), new StringBuilder("mimeType:").append(getIntent().getType())
                .append(",").append(getIntent().getAction()).toString());
        List<Uri> uriList = new ArrayList<>();
        CollectionUtils.safeAddAll(uriList, IntentUtils.getExtraStreamUris(getIntent()));
        if (CollectionUtils.isNullOrEmpty(uriList)) {
            CollectionUtils.safeAdd(uriList, getIntent().getData());
        }
        getIntent().removeExtra(Intent.EXTRA_STREAM);
        Debug.d(getClass(), "parse,uri:" + uriList);
        if (CollectionUtils.isNullOrEmpty(uriList)) {
            handleTextPlain();
            return true;
        }
        CreateNewPushAction createNewPushAction = createPush();
        // The push action is subscribed here rather than chained into this stream, so this
        // action's result does not wait for the push to finish. The function event is posted right
        // after subscribing.
        createNewPushAction.setUriList(uriList).build().subscribe(result -> createNewPushAction.onActionComplete(result, null),
                Throwable::printStackTrace);
        GlobalEventBus.getInstance().post(new FunctionEvent(createNewPushAction instanceof CreateNewScreensaverAction ?
                Function.SCREENSAVER : Function.PUSH));
        return true;
    }

    public boolean checkAction() {
        return StringUtils.safelyEquals(Intent.ACTION_SEND, getIntent().getAction()) ||
                StringUtils.safelyEquals(Intent.ACTION_SEND_MULTIPLE, getIntent().getAction()) ||
                StringUtils.safelyEquals(Intent.ACTION_VIEW, getIntent().getAction());
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(this).observeOn(getMainUIScheduler())
                .filter(ParsePushAction::checkAction)
                .map(ParsePushAction::parseIntent);
    }

    public CreateNewPushAction createPush() {
        return screensaverPush ? new CreateNewScreensaverAction(activity) : new CreateNewPushAction(activity);
    }
    public Intent getIntent() {
        return activity.getIntent();
    }

    public ParsePushAction setScreensaverPush(boolean screensaverPush) {
        this.screensaverPush = screensaverPush;
        return this;
    }
}
