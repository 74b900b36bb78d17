package com.vallezo.android.sdk.data;

/**
 * Fixed addresses of the data layer. The content hosts and the index servers are names that this
 * machine's hosts file maps to its stand-in servers.
 */
public class Constant {
    public static final String API_1 = "/api/1/";

    public static final String CN_CONTENT_HOST_BASE = "http://content.boox.test/";
    public static final String CN_CONTENT_API_BASE = CN_CONTENT_HOST_BASE + "api/1/";
    public static final String DEV_CONTENT_API_BASE = "http://content.boox.test/api/1/";
    /**
     * Whether the object-storage token service of the development host is used instead of the
     * current cluster's.
     */
    public static final boolean USE_DEV_HOST = false;

    public static final String WECHAT_OAUTH_URL_V2 = CN_CONTENT_API_BASE + "passport/wechat/qrcode";

    public static final String[] INDEX_SERVER_HOST_ARRAY = {
            "http://index1.sync-service.example",
            "http://index2.sync-service.example",
            "http://index3.sync-service.example"
    };
}
