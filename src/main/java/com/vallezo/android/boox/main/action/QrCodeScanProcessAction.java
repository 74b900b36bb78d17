/*
 * Routes any scanned QR code. The text is read from the scan Intent on the main thread, and a
 * blank result stops the stream after a toast. Text that parses as a LoginQrCode goes through
 * LoginScanProcessAction; its Boolean result is shown as a toast and mapped back to a String by
 * QrCodeScanConsumer. Other text opens in a browser chooser when it starts with "http", or else is
 * shown as incorrect and emitted as an empty string.
 */
package com.vallezo.android.boox.main.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.ToastUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.data.LoginQrCode;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.main.qrcode.listener.QrCodeScanConsumer;

public class QrCodeScanProcessAction extends RxBaseAction<String> {
    private final Intent scanIntent;
    private final Context context;

    public QrCodeScanProcessAction(Intent scanIntent, Context context) {
        this.scanIntent = scanIntent;
        this.context = context;
    }

    /**
     * Unlike the login action's extractor, this one has no login check, so any readable scan
     * reaches dispatchScanResult. Returning "" lets the blank filter drop the scan.
     */
    private String extractScanResult(Intent data) {
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
        if (hmsScan == null) {
            ToastUtils.show(R.string.scankit_no_code_tip);
            return "";
        }
        return StringUtils.safelyGetStr(hmsScan.getOriginalValue());
    }

    @Override
    public Observable<String> create() {
        return Observable.just(this.scanIntent)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::extractScanResult)
                .filter(StringUtils::isNotBlank)
                .flatMap(url -> {
                    return dispatchScanResult(url);
                });
    }

    /**
     * Parsing here only decides the route; the login action parses the code again on its own.
     */
    private Observable<String> dispatchScanResult(final String url) {
        LoginQrCode loginQrCode = LoginQrCode.parse(url);
        if (loginQrCode == null) {
            return openUrlOrError(url);
        } else {
            return loginByQrCode(url);
        }
    }

    /**
     * The original scanIntent is passed rather than url, so the login action reads the scan text
     * again. The context is what it uses for its progress dialog.
     */
    private Observable<String> loginByQrCode(String url) {
        return new LoginScanProcessAction(scanIntent)
                .setActivityContext(this.context)
                .build()
                .doOnNext(result -> ToastUtils.show(result ? R.string.login_success : R.string.login_fail))
                .map(new QrCodeScanConsumer(url));
    }

    /**
     * The "http" prefix test also matches "https". The empty string from the else branch is
     * emitted, not filtered, so subscribers receive it.
     */
    private Observable<String> openUrlOrError(final String url) {
        final String safelyUrl = StringUtils.safelyGetStr(url);
        if (safelyUrl.startsWith("http")) {
            openInBrowser(url);
            return Observable.just(url);
        } else {
            ToastUtils.show(R.string.url_incorrect_input_hint);
            return Observable.just("");
        }
    }

    /**
     * The VIEW intent is wrapped in a chooser so the user picks which app opens the link.
     */
    private String openInBrowser(final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        final Intent chooser = Intent.createChooser(intent, ResManager.getString(R.string.scan_preview_login));
        ActivityUtil.startActivitySafely(this.context, chooser);
        return url;
    }

    public static String passThrough(String url, Boolean ignore) throws Exception {
        return url;
    }
}
