/*
 * Turns a scan-result intent into an Rx stream that reads the scanned value, keeps it only if it
 * starts with "http", and opens it through an app chooser. create chains the steps: it emits the
 * intent, switches to the main thread, extracts the address with extractUrl, drops blank results,
 * then launches the chooser with openUrl.
 */
package com.vallezo.android.boox.main.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.ToastUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UrlScanProcessAction extends RxBaseAction<String> {

    private final Intent intent;
    private final Context context;

    public UrlScanProcessAction(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    private String extractUrl(Intent data) {
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
        if (hmsScan == null) {
            ToastUtils.show(R.string.scankit_no_code_tip);
            return "";
        }

        // The prefix check also accepts "https" values.
        if (!StringUtils.safelyGetStr(hmsScan.getOriginalValue()).startsWith("http")) {
            ToastUtils.show(R.string.url_incorrect_input_hint);
            return "";
        }

        return hmsScan.getOriginalValue();
    }

    private String openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(url));
        ActivityUtil.startActivitySafely(context,
                Intent.createChooser(intent,
                        ResManager.getString(R.string.scan_code_preview_note)));
        // The address is returned unchanged, so subscribers receive the address that was opened.
        return url;
    }

    @Override
    public Observable<String> create() {
        return Observable.just(intent)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::extractUrl)
                .filter(StringUtils::isNotBlank)
                .map(this::openUrl);
    }
}
