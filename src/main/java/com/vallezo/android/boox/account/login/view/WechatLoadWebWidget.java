package com.vallezo.android.boox.account.login.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.login.event.WechatBindFinishedEvent;
import com.vallezo.android.boox.account.login.event.WechatLoadFinishedEvent;
import com.vallezo.android.boox.account.login.event.WechatQRcodeEvent;
import com.vallezo.android.sdk.data.Constant;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.WebViewUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hosts a WebView for the WeChat login or bind page. It reports the QR image URL, the login code
 * and the bind result through listeners and AccountBundle events.
 */
public class WechatLoadWebWidget extends RelativeLayout  {
    private static final String BIND_URL = Constant.CN_CONTENT_API_BASE + "passport/wechat/bind";
    private static final String BOOX_LOGIN_URL_PREFIX = "http://app-host.example/login?code";
    private static final String QUERY_SEPARATOR = "=";
    /**
     * pageState goes from LOADING to IMAGE_RECEIVED on the first image callback. PAUSED suppresses
     * login and bind events, and loadUrl resets it to LOADING.
     */
    private static final int STATE_IMAGE_RECEIVED = 2;
    private static final int STATE_LOADING = 1;
    private static final int STATE_PAUSED = 0;
    private static final String TAG = "WechatLoadWebWidget";
    private static final String USER_AGENT = "User-Agent";
    private int pageState = STATE_LOADING;
    private String requestToken;
    private WebView webView;
    private QRcodeListener qrCodeListener;
    private LoadFinishListener loadFinishListener;

    public interface LoadFinishListener {
        void callback(String str);
    }

    public interface QRcodeListener {
        void qrImage(String str);
    }

    public WechatLoadWebWidget(Context context) {
        this(context, null);
    }

    public WechatLoadWebWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WechatLoadWebWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initWebView(context);
    }

    private boolean hasRequestToken() {
        return StringUtils.isNotBlank(this.requestToken);
    }

    /**
     * Matches the host against the content host or the API host, ignoring case. Null input or a
     * URL with no host returns false, and surrounding spaces are trimmed before parsing.
     */
    private static boolean isContentServerUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        String contentHost = Uri.parse(Constant.CN_CONTENT_HOST_BASE).getHost();
        String apiHost = Uri.parse(Constant.CN_CONTENT_API_BASE).getHost();
        return host.equalsIgnoreCase(contentHost) || host.equalsIgnoreCase(apiHost);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Context context) {
        this.webView = new WebView(context);
        this.webView.setPadding(0, 0, 0, 0);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The bridge name "imagelistener" must match the script injected in onNewPicture.
        this.webView.addJavascriptInterface(new RequestQrCodeImage(), "imagelistener");
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.requestFocus();
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, @Nullable Picture picture) {
                // Sends the src of the first img element on every redraw. getImageUrl forwards it
                // only while LOADING, so later redraws post nothing.
                webView.loadUrl("javascript:window.imagelistener.getImageUrl(document.getElementsByTagName('img')[0].src);");
            }
        });
        // Captured here so that token-carrying requests send the WebView's own user agent string.
        final String userAgentString = this.webView.getSettings().getUserAgentString();
        this.webView.setWebViewClient(new WebViewClient() {
            // Re-issues the request through OkHttp with the bearer token. Any exception returns
            // null, which makes the WebView load the URL itself without the token.
            private WebResourceResponse fetchWithToken(String str) {
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(str.trim()).removeHeader(WechatLoadWebWidget.USER_AGENT)
                            .addHeader("authorization", "Bearer " + WechatLoadWebWidget.this.getRequestToken()).addHeader(WechatLoadWebWidget.USER_AGENT, userAgentString);
                    Response execute = new OkHttpClient().newCall(builder.build()).execute();
                    // The mime type is left null. The encoding argument comes from the
                    // content-encoding header, or "utf-8" when that header is absent. The body
                    // stream is handed to the WebView to read.
                    return new WebResourceResponse(null, execute.header("content-encoding", "utf-8"), execute.body().byteStream());
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
                // Only content-server URLs get the token, and only once a non-blank token is set.
                // Every other request loads normally.
                if (!WechatLoadWebWidget.this.hasRequestToken() || !WechatLoadWebWidget.isContentServerUrl(str)) {
                    return super.shouldInterceptRequest(webView, str);
                }
                return fetchWithToken(str);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // The login redirect is checked before the bind URL. Returning true consumes the
                // redirect, so the WebView never loads it.
                if (str.contains(WechatLoadWebWidget.BOOX_LOGIN_URL_PREFIX)) {
                    WechatLoadWebWidget.this.postLoadFinishedEvent(str);
                    return true;
                } else if (!str.contains(WechatLoadWebWidget.getBindUrl())) {
                    return false;
                } else {
                    WechatLoadWebWidget.this.postBindFinishedEvent(str);
                    return true;
                }
            }

            // Overload used on API 21 and later; it applies the same token rule as the String
            // overload.
            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                if (!WechatLoadWebWidget.this.hasRequestToken()
                        || !WechatLoadWebWidget.isContentServerUrl(webResourceRequest.getUrl().toString())) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return fetchWithToken(webResourceRequest.getUrl().toString());
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
        });
        // -1 is MATCH_PARENT, so the WebView fills this layout.
        addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
    }

    private boolean isPaused() {
        return this.pageState == 0;
    }

    private void showQrCode(String str) {
        if (StringUtils.isNotBlank(str)) {
            // Blank input passes through unchanged, so pauseRequestUrl's "" reaches listeners as
            // "".
            str = str.replace(Constant.CN_CONTENT_HOST_BASE, "https://open.weixin.qq.com");
        }
        Log.d(TAG, str);
        if (this.qrCodeListener != null) {
            this.qrCodeListener.qrImage(str);
        }
        AccountBundle.getInstance().postEvent(new WechatQRcodeEvent(str));
    }

    public void changeViewScale(int i, int i2) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i2;
        this.webView.setLayoutParams(layoutParams);
    }

    public void destroyWebView() {
        WebViewUtils.safelyDestroy(this.webView);
    }

    public void loadUrl(String str) {
        this.pageState = STATE_LOADING;
        this.webView.loadUrl(str);
    }

    public void pauseRequestUrl() {
        this.pageState = STATE_PAUSED;
        // Clears the QR image: the listener and WechatQRcodeEvent both receive an empty string.
        showQrCode("");
    }

    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    public WechatLoadWebWidget setRequestToken(String str) {
        this.requestToken = str;
        return this;
    }

    public void setqRcodeListener(QRcodeListener qRcodeListener) {
        this.qrCodeListener = qRcodeListener;
    }

    /**
     * Called from page JavaScript; WebView runs JavascriptInterface methods on its own background
     * thread, not the UI thread.
     */
    public class RequestQrCodeImage {
        @JavascriptInterface
        public void getImageUrl(String str) {
            // Only the first image after loadUrl is forwarded. Any callback, even while paused,
            // then sets the state to IMAGE_RECEIVED.
            if (WechatLoadWebWidget.this.pageState == STATE_LOADING) {
                WechatLoadWebWidget.this.showQrCode(str);
            }
            WechatLoadWebWidget.this.pageState = STATE_IMAGE_RECEIVED;
        }
    }

    private String getRequestToken() {
        return this.requestToken;
    }

    public static String getBindUrl() {
        return BIND_URL;
    }

    private void postBindFinishedEvent(String str) {
        if (isPaused()) {
            return;
        }
        Uri parse = Uri.parse(str);
        // A missing code or state parameter is passed to the event as null.
        AccountBundle.getInstance().postEvent(new WechatBindFinishedEvent(parse.getQueryParameter("code"), parse.getQueryParameter("state")));
    }

    private void postLoadFinishedEvent(String str) {
        if (isPaused()) {
            return;
        }
        if (str.contains(QUERY_SEPARATOR)) {
            // Takes the text after the last "=". For example, ".../login?code=abc" gives "abc",
            // but "?code=abc&state=x" gives "x". A URL with no "=" posts nothing.
            String substring = str.substring(str.lastIndexOf(QUERY_SEPARATOR) + 1);
            if (this.loadFinishListener != null) {
                this.loadFinishListener.callback(substring);
            }
            AccountBundle.getInstance().postEvent(new WechatLoadFinishedEvent(substring));
        }
    }
}
