/*
 * Turns the result of a picker activity into a list of URIs, emitted once by create and resolved
 * on the main thread. A failed or cancelled result clears the URI list held by
 * CreateCloudFileFromUriAction and yields an empty list. Otherwise the last URI in that shared
 * list takes priority over anything the intent carries.
 */
package com.vallezo.android.boox.common.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.base.utils.IntentUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ParseUriFromIntentAction extends RxBaseAction<List<Uri>> {
    private final Intent intent;
    private final int mode;

    public ParseUriFromIntentAction(@Nullable Intent intent, int mode) {
        this.intent = intent;
        this.mode = mode;
    }

    /**
     * Intent contents are read only when the shared list has no usable last entry, meaning null or
     * the Uri.EMPTY instance. A single data URI wins over clip data, and a null intent gives an
     * empty list.
     */
    private List<Uri> resolveUris() {
        List<Uri> uris = new ArrayList<>();
        if (mode != Activity.RESULT_OK) {
            CreateCloudFileFromUriAction.resetUri();
            return uris;
        }
        Uri lastUri = CollectionUtils.getLast(CreateCloudFileFromUriAction.getUriList());
        if (lastUri == null || lastUri == Uri.EMPTY) {
            if (intent != null) {
                if (intent.getData() != null) {
                    uris.add(intent.getData());
                } else {
                    CollectionUtils.safeAddAll(uris, IntentUtils.getUriListFromClipData(intent));
                }
            }
        } else {
            uris.add(lastUri);
        }
        return uris;
    }

    @Override
    public Observable<List<Uri>> create() {
        return Observable.just(this).observeOn(AndroidSchedulers.mainThread()).map(action -> action.resolveUris());
    }
}
