// Stand-in cloud (stubs/): WeChat's open platform, a sign-in service that can't be had. The WeChat app
// signs its user in and hands the requesting app a one-time code (authorize(), which a run calls
// where WeChat's user would agree); the open API trades the code, with the app id and secret, for an
// access token and the user's openid/unionid (sns/oauth2/access_token, refresh_token). The app reads
// its WeChat app id and secret from the cloud-data host's certificate (certificates/wechatAndroid),
// which carries them encrypted (AES, hex) under the key sent with it. The content host serves the WeChat
// QR-code login page the account part loads.
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WeChatEndpoints implements Endpoints {
    /** WeChat's open API host, named in the app's WXConstant. */
    public static final String OPEN_API = "api.weixin.qq.com";
    /** The app id the app registers with (WXConstant.APP_ID) and the secret WeChat gave it. */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = UUID.randomUUID().toString().replace("-", "");
    private static final String APP_PACKAGE = "com.boox_helper";

    private static final Map<String, Map<String, Object>> IDENTITIES = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> ACCESS_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> REFRESH_TOKENS = new ConcurrentHashMap<>();

    /**
     * What WeChat hands the app after its user (known by nickname) agreed to sign in: a one-time
     * code, for the app login (SendAuth) as for the QR-code login page.
     */
    public static String authorize(String nickname) {
        Map<String, Object> identity = IDENTITIES.computeIfAbsent(nickname, k -> {
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("openid", "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
            created.put("unionid", "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
            created.put("nickname", nickname);
            created.put("headimgurl", "");
            return created;
        });
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, nickname);
        return code;
    }

    /** The identity an access token was issued for, if openid matches it; else null. */
    static Map<String, Object> identity(String accessToken, String openid) {
        String nickname = accessToken == null ? null : ACCESS_TOKENS.get(accessToken);
        Map<String, Object> identity = nickname == null ? null : IDENTITIES.get(nickname);
        return identity != null && identity.get("openid").equals(openid) ? identity : null;
    }

    /** Uses up a code of authorize(): its identity, or null for an unknown or used code. */
    static Map<String, Object> redeem(String code) {
        String nickname = code == null ? null : CODES.remove(code);
        return nickname == null ? null : IDENTITIES.get(nickname);
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.CLOUD, "GET", "/api/certificates/{account}", request -> {
            if (!"wechatAndroid".equals(request.pathParam("account"))) {
                return Response.error(404, 404, "no such certificate");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("appId", APP_ID);
            info.put("appSecret", APP_SECRET);
            info.put("package", APP_PACKAGE);
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            Map<String, Object> certificate = new LinkedHashMap<>();
            certificate.put("key", key);
            certificate.put("cert", encrypt(key, JSON.toJSONString(info)));
            return Response.json(certificate);
        });
        routes.add(OPEN_API, "GET", "/sns/oauth2/access_token", request -> {
            if (!APP_ID.equals(request.query("appid")) || !APP_SECRET.equals(request.query("secret"))) {
                return error(40125, "invalid appsecret");
            }
            Map<String, Object> identity = redeem(request.query("code"));
            if (identity == null) {
                return error(40029, "invalid code");
            }
            return token((String) identity.get("nickname"), request);
        });
        routes.add(OPEN_API, "GET", "/sns/oauth2/refresh_token", request -> {
            String nickname = REFRESH_TOKENS.get(String.valueOf(request.query("refresh_token")));
            if (!APP_ID.equals(request.query("appid")) || nickname == null) {
                return error(40030, "invalid refresh_token");
            }
            return token(nickname, request);
        });
        // The QR-code login page: WeChat's QR image; WeChat's user scanning it sends the page on
        // to the app's login address with a code of authorize().
        routes.add(Hosts.CONTENT, "GET", "/api/1/passport/wechat/qrcode", request -> Response.bytes(200,
                "text/html; charset=utf-8", ("<html><body><img src=\"http://" + Hosts.CONTENT
                        + "/api/1/passport/wechat/qrcode.png\"/></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static Response token(String nickname, Request request) {
        Map<String, Object> identity = IDENTITIES.get(nickname);
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        ACCESS_TOKENS.put(accessToken, nickname);
        REFRESH_TOKENS.put(refreshToken, nickname);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", accessToken);
        data.put("expires_in", 7200);
        data.put("refresh_token", refreshToken);
        data.put("openid", identity.get("openid"));
        data.put("scope", "snsapi_userinfo");
        data.put("unionid", identity.get("unionid"));
        return Response.json(data);
    }

    private static Response error(int code, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("errcode", code);
        data.put("errmsg", message);
        return Response.json(data);
    }

    private static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
