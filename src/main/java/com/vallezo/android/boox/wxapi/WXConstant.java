/*
 * Holds shared WeChat constants: the app id and secret, the login scope and state used by
 * WXClient's auth request, and the OAuth base URLs to which GetWxTokenRequest and
 * RefreshWxTokenRequest append query strings.
 */
package com.vallezo.android.boox.wxapi;

public class WXConstant {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String STATE_LOGIN = "wx_onyx_boox";
    public static final String SCOPE_LOGIN = "snsapi_userinfo";
    /**
     * Both base URLs end in "?", so callers append parameters directly without a separator.
     */
    public static final String GET_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    public final static String RFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";

    public final static int GET_TOKEN = 1;
    public final static int CHECK_TOKEN = 2;
    public final static int REFRESH_TOKEN = 3;
}
