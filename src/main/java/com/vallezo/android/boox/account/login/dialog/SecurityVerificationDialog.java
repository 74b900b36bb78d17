/*
 * Shows a web page inside a dialog for a security check and passes the page's result back to the
 * caller. onCreate inflates the layout, stops taps outside from dismissing it, and calls initView.
 * initView sizes the window, configures the WebView and loads a URL built from the current cluster
 * host and the system language. The dialog registers itself as a JavaScript interface named
 * Android, so the page can call getSlideData with a JSON string. That method gives the string to
 * the listener set through setVerifyListener, if there is one, and then closes the dialog.
 */
package com.vallezo.android.boox.account.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.databinding.DialogSecurityVerificationBinding;
import com.vallezo.android.sdk.utils.ResManager;

public class SecurityVerificationDialog extends Dialog {
    /**
     * Used both as the client query parameter in the URL and as the name under which page scripts
     * see this dialog.
     */
    private static final String clientType = "Android";
    private DialogSecurityVerificationBinding binding;
    /**
     * Optional; when it is null, data from the page is dropped, but the dialog still closes.
     */
    private OnVerifyListener verifyListener;

    public interface OnVerifyListener {
        void receiveVerifyData(String jsonData);
    }


    public SecurityVerificationDialog(@NonNull Context context) {
        super(context, R.style.onyxDialog);
    }

    /**
     * Example: with a system language of en, the result is the current cluster host followed by
     * /#/nc?client=Android&lang=en.
     */
    private String buildUrl() {
        return ClusterManager.getInstance().getCurrentClusterHost()
                + "/#/nc?client=" + clientType + "&lang=" + ConfigUtils.getSystemConfigLocale().getLanguage();
    }

    private void initView() {
        RxView.onClick(binding.ivClose, view -> onCancelClick(view));
        // The width comes from a dimension resource and the height wraps the content.
        getWindow().setLayout(ResManager.getDimensionPixelSize(R.dimen.security_verification_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        configureWebView(binding.webView);
        // The page loads only after configuration, so JavaScript and the interface are in place
        // before its scripts run.
        binding.webView.loadUrl(buildUrl());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Loads every navigation in this same WebView and returns true, so links stay inside the
        // dialog instead of opening another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach this dialog as window.Android. Only methods marked
        // @JavascriptInterface, here getSlideData, can be called from the page.
        webView.addJavascriptInterface(this, clientType);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void onCancelClick(View view) {
        dismiss();
    }

    /**
     * WebView calls this from a background thread, not the main thread. The listener gets the JSON
     * unchanged, and then the dialog dismisses itself.
     */
    @JavascriptInterface
    public void getSlideData(String jsonData) {
        if (null != verifyListener) {
            verifyListener.receiveVerifyData(jsonData);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSecurityVerificationBinding.inflate(LayoutInflater.from(getContext()));
        // Only the close icon or the page result close the dialog; taps outside it are ignored.
        setCanceledOnTouchOutside(false);
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Returns this so the call can be chained after the constructor, before show().
     */
    public SecurityVerificationDialog setVerifyListener(OnVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
        return this;
    }
}
