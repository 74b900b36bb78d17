package com.vallezo.android.sdk.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewUtils {

    /**
     * Detaches the web view, stops it and frees it; null is ignored.
     */
    public static void safelyDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
