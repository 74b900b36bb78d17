/*
 * Hosts a WebView that loads a QR-code sign-in or bind page, reads the URL of the page's first
 * image on each redraw through a JavaScript bridge, and passes it to a listener and the account
 * event bus. When a request token is set, requests to the two content-server hosts are fetched
 * again with OkHttp, adding a bearer authorization header. Navigations to the login callback or
 * the bind URL are stopped and turned into callbacks and events that carry the returned code. The
 * pageState field links these paths: loadUrl sets LOADING, the first image moves it to
 * IMAGE_RECEIVED, and pauseRequestUrl sets PAUSED, which blocks the finished events.
 */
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

public class WechatLoadWebWidget extends RelativeLayout  {
    private static final String BIND_URL = Constant.CN_CONTENT_API_BASE + "passport/wechat/bind";
    /**
     * Matched with contains, so it can sit anywhere in a navigated URL.
     */
    private static final String BOOX_LOGIN_URL_PREFIX = "http://app-host.example/login?code";
    /**
     * postLoadFinishedEvent cuts the code after the last occurrence of this character.
     */
    private static final String QUERY_SEPARATOR = "=";
    private static final int STATE_IMAGE_RECEIVED = 2;
    private static final int STATE_LOADING = 1;
    private static final int STATE_PAUSED = 0;
    private static final String TAG = "WechatLoadWebWidget";
    private static final String USER_AGENT = "User-Agent";
    /**
     * Starts as LOADING, so the first image is forwarded even if the page is loaded without
     * calling loadUrl.
     */
    private int pageState = STATE_LOADING;
    private String requestToken;
    private WebView webView;
    private QRcodeListener qrCodeListener;
    private LoadFinishListener loadFinishListener;

    public interface LoadFinishListener {
        void callback(String code);
    }

    public interface QRcodeListener {
        void qrImage(String imageUrl);
    }

    public WechatLoadWebWidget(Context context) {
        this(context, null);
    }

    public WechatLoadWebWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WechatLoadWebWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initWebView(context);
    }

    /**
     * A null or blank token turns off header injection, and the WebView loads everything itself.
     */
    private boolean hasRequestToken() {
        return StringUtils.isNotBlank(this.requestToken);
    }

    /**
     * Trims the URL and compares only its host, ignoring case, with the hosts of the content and
     * API base constants. A null URL, or one with no parsable host, returns false.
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
        // The bridge name must match the window.imagelistener object that the picture-listener
        // script calls.
        this.webView.addJavascriptInterface(new RequestQrCodeImage(), "imagelistener");
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.requestFocus();
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Fires on every new picture of the page and reports the src of the first img element. If
        // the page has no img, the script throws before reaching the bridge, so nothing is
        // reported.
        this.webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, @Nullable Picture picture) {
                webView.loadUrl("javascript:window.imagelistener.getImageUrl(document.getElementsByTagName('img')[0].src);");
            }
        });
        // Read before the client is installed, so the refetched requests send the WebView's own
        // user agent instead of OkHttp's default.
        final String userAgentString = this.webView.getSettings().getUserAgentString();
        this.webView.setWebViewClient(new WebViewClient() {
            // Runs synchronously on the thread the WebView uses for interception. Any exception
            // returns null, and the WebView then loads the resource normally without the token.
            // The MIME type is left null, and the content-encoding header value, or "utf-8" when
            // absent, is passed as the encoding.
            private WebResourceResponse fetchWithToken(String url) {
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(url.trim()).removeHeader(WechatLoadWebWidget.USER_AGENT)
                            .addHeader("authorization", "Bearer " + WechatLoadWebWidget.this.getRequestToken()).addHeader(WechatLoadWebWidget.USER_AGENT, userAgentString);
                    Response response = new OkHttpClient().newCall(builder.build()).execute();
                    return new WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body().byteStream());
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The legacy String overload uses the same rule as the API 21 overload below.
                if (!WechatLoadWebWidget.this.hasRequestToken() || !WechatLoadWebWidget.isContentServerUrl(url)) {
                    return super.shouldInterceptRequest(webView, url);
                }
                return fetchWithToken(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The login callback is checked before the bind URL. Returning true for either
                // stops the WebView from navigating there, and any other URL loads normally.
                if (url.contains(WechatLoadWebWidget.BOOX_LOGIN_URL_PREFIX)) {
                    WechatLoadWebWidget.this.postLoadFinishedEvent(url);
                    return true;
                } else if (!url.contains(WechatLoadWebWidget.getBindUrl())) {
                    return false;
                } else {
                    WechatLoadWebWidget.this.postBindFinishedEvent(url);
                    return true;
                }
            }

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
        // MATCH_PARENT both ways, so the WebView fills this layout.
        addView(this.webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private boolean isPaused() {
        return this.pageState == STATE_PAUSED;
    }

    /**
     * A non-blank URL has the content-host prefix swapped for the fixed QR host. The listener and
     * the event bus both get the same value, including an empty string.
     */
    private void showQrCode(String imageUrl) {
        if (StringUtils.isNotBlank(imageUrl)) {
            imageUrl = imageUrl.replace(Constant.CN_CONTENT_HOST_BASE, "https://open.weixin.qq.com");
        }
        Log.d(TAG, imageUrl);
        if (this.qrCodeListener != null) {
            this.qrCodeListener.qrImage(imageUrl);
        }
        AccountBundle.getInstance().postEvent(new WechatQRcodeEvent(imageUrl));
    }

    /**
     * The cast holds because initWebView added the WebView with RelativeLayout.LayoutParams.
     */
    public void changeViewScale(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.webView.setLayoutParams(layoutParams);
    }

    public void destroyWebView() {
        WebViewUtils.safelyDestroy(this.webView);
    }

    public void loadUrl(String url) {
        this.pageState = STATE_LOADING;
        this.webView.loadUrl(url);
    }

    /**
     * Posting an empty URL lets listeners clear the QR image. The paused state also blocks the
     * bind and login events, and no new image is forwarded until loadUrl sets LOADING again.
     */
    public void pauseRequestUrl() {
        this.pageState = STATE_PAUSED;
        showQrCode("");
    }

    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    public WechatLoadWebWidget setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }

    /**
     * Replaces any earlier listener; null stops the direct callback, but the bus event is still
     * posted.
     */
    public void setqRcodeListener(QRcodeListener qRcodeListener) {
        this.qrCodeListener = qRcodeListener;
    }

    /**
     * Exposed to page JavaScript, so Android calls getImageUrl on a WebView background thread, not
     * on the UI thread.
     */
    public class RequestQrCodeImage {
        @JavascriptInterface
        public void getImageUrl(String imageUrl) {
            // Only the first image after loadUrl is forwarded, and it sets the state to
            // IMAGE_RECEIVED. Later callbacks, also while paused, leave the state as it is.
            if (WechatLoadWebWidget.this.pageState == STATE_LOADING) {
                WechatLoadWebWidget.this.showQrCode(imageUrl);
                WechatLoadWebWidget.this.pageState = STATE_IMAGE_RECEIVED;
            }
        }
    }

    private String getRequestToken() {
        return this.requestToken;
    }

    /**
     * Public and static so other code can check URLs against the same bind endpoint.
     */
    public static String getBindUrl() {
        return BIND_URL;
    }

    /**
     * Posts the "code" and "state" query parameters; a parameter that is missing arrives as null.
     */
    private void postBindFinishedEvent(String url) {
        if (isPaused()) {
            return;
        }
        Uri uri = Uri.parse(url);
        AccountBundle.getInstance().postEvent(new WechatBindFinishedEvent(uri.getQueryParameter("code"), uri.getQueryParameter("state")));
    }

    /**
     * Takes everything after the last '='. For "...login?code=abc" the code is "abc", but for
     * "...login?code=abc&state=x" it would be "x". A URL with no '=' posts nothing.
     */
    private void postLoadFinishedEvent(String url) {
        if (isPaused()) {
            return;
        }
        if (url.contains(QUERY_SEPARATOR)) {
            String substring = url.substring(url.lastIndexOf(QUERY_SEPARATOR) + 1);
            if (this.loadFinishListener != null) {
                this.loadFinishListener.callback(substring);
            }
            AccountBundle.getInstance().postEvent(new WechatLoadFinishedEvent(substring));
        }
    }
}
