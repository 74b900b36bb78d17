// Stand-in cloud (stubs/): the account service of the send host (/api/1/...), as the account part's
// CloudAccountService calls it: the signed-in user's profile (users/me, nickname, avatar), binding and
// unbinding a phone or e-mail with a code, bound devices (bind, list, lock, remove, reset password),
// deleting the account, QR-code login of another client (auth/qrcode/*), FAQs, gift cards and the app
// update. State is in memory, per user in Accounts.User.extra. What only the company's own systems
// would put on the real server (FAQ entries, gift cards sold in the shop, a published app version, a
// QR code shown by another client) is added through the "_stub" routes below, as those systems would.
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountEndpoints implements Endpoints {
    private static final String API = "/api/1/";
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    /** Phone numbers and e-mail addresses bound to a user: contact -> uid. */
    private static final Map<String, String> CONTACTS = new ConcurrentHashMap<>();
    /** The code each phone or e-mail last used here: a code works once. */
    private static final Map<String, String> USED_CODES = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();
    /** QR codes shown by other clients: qrcodeId -> session. */
    private static final Map<String, Map<String, Object>> QR_CODES = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> FAQ_CATEGORIES = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, Object>> FAQS = Collections.synchronizedList(new ArrayList<>());
    /** Gift cards sold, by code. */
    private static final Map<String, Map<String, Object>> GIFT_CARDS = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> APP_VERSIONS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, byte[]> APKS = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "GET", API + "users/me", request -> Response.result(account(Accounts.require(request))));
        routes.add(Hosts.SEND, "GET", API + "users/checkPhoneOrEmail", request -> {
            String contact = request.query("phone") != null ? request.query("phone") : request.query("email");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("used", contact != null && (CONTACTS.containsKey(contact) || Accounts.byLogin(contact) != null));
            return Response.result(data);
        });
        routes.add(Hosts.SEND, "POST", API + "users/updatePhoneOrEmail", request -> {
            Accounts.User user = Accounts.require(request);
            String contact = checkedContact(request);
            String owner = CONTACTS.get(contact);
            if (owner != null && !owner.equals(user.uid)) {
                return Response.error(400, contact.contains("@") ? -3 : -2, "already bound to another account");
            }
            Map<String, Object> profile = profile(user);
            String key = contact.contains("@") ? "email" : "phone";
            Object old = profile.get(key);
            if (old != null) {
                CONTACTS.remove(old);
            }
            profile.put(key, contact);
            if (key.equals("phone") && request.form("area_code") != null) {
                user.areaCode = request.form("area_code");
            }
            CONTACTS.put(contact, user.uid);
            return Response.result(account(user));
        });
        routes.add(Hosts.SEND, "POST", API + "users/removePhoneOrEmail", request -> {
            Accounts.User user = Accounts.require(request);
            String contact = checkedContact(request);
            Map<String, Object> profile = profile(user);
            String key = contact.contains("@") ? "email" : "phone";
            if (!contact.equals(profile.get(key))) {
                return Response.error(400, 400, "not bound to this account");
            }
            String other = (String) profile.get(key.equals("email") ? "phone" : "email");
            if ((other == null || other.isEmpty()) && !profile.containsKey("wechat")) {
                return Response.error(418, 418, "the only way to sign in can't be unbound");
            }
            profile.remove(key);
            CONTACTS.remove(contact);
            return Response.result(account(user));
        });
        routes.add(Hosts.SEND, "POST", API + "users/avatar", request -> {
            Accounts.User user = Accounts.require(request);
            List<Request.Part> parts = request.parts();
            if (parts.isEmpty() || parts.get(0).bytes.length == 0) {
                return Response.error(400, 400, "no image");
            }
            String name = user.uid + "-" + UUID.randomUUID().toString().substring(0, 8);
            AVATARS.put(name, parts.get(0).bytes);
            profile(user).put("avatarUrl", "http://" + Hosts.SEND + API + "avatars/" + name);
            return Response.result(account(user));
        });
        routes.add(Hosts.SEND, "GET", API + "avatars/{name}", request -> {
            byte[] bytes = AVATARS.get(request.pathParam("name"));
            return bytes == null ? Response.error(404, 404, "no such avatar") : Response.bytes(200, "image/png", bytes);
        });
        routes.add(Hosts.SEND, "PUT", API + "users/updateInfo", request -> {
            Accounts.User user = Accounts.require(request);
            String nickname = request.jsonObject().getString("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    return Response.error(400, 400, "nickname is empty");
                }
                user.nickname = nickname;
            }
            return Response.result(account(user));
        });
        routes.add(Hosts.SEND, "POST", API + "users/destroy/account", request -> {
            Accounts.User user = Accounts.require(request);
            String contact = checkedContact(request);
            Map<String, Object> profile = profile(user);
            if (!contact.equals(profile.get("phone")) && !contact.equals(profile.get("email"))) {
                return Response.error(400, 400, "not bound to this account");
            }
            destroy(user, request);
            return Response.result("ok");
        });
        // The index hosts list the servers (clusters) a user may switch to: this stand-in's hosts
        // under each region.
        routes.add(Hosts.INDEX, "GET", API + "serverInfos", request -> {
            List<Map<String, Object>> servers = new ArrayList<>();
            String[][] regions = {{"CN", "zh"}, {"US", "en"}, {"VN", "vn"}};
            for (String[] region : regions) {
                Map<String, Object> host = new LinkedHashMap<>();
                host.put("onyxHostBaseUrl", "http://" + Hosts.SEND);
                host.put("onyxCloudDataHostBaseUrl", "http://" + Hosts.CLOUD);
                host.put("onyxLogHostBaseUrl", "http://" + Hosts.LOG);
                host.put("onyxContentHostBaseUrl", "http://" + Hosts.CONTENT);
                host.put("onyxSend2BooxHostBaseUrl", "http://" + Hosts.SEND);
                host.put("onyxCouchbaseWSSHost", "ws://" + Hosts.SYNC + "/boox_sync");
                host.put("onyxMessageReplicator", "ws://" + Hosts.MESSAGE + "/boox_message");
                host.put("shopBookUrl", "http://" + Hosts.SHOP);
                Map<String, Object> server = new LinkedHashMap<>();
                server.put("serverId", region[0].toLowerCase(java.util.Locale.ROOT));
                server.put("name", region[0]);
                server.put("region", region[0]);
                server.put("lang", region[1]);
                server.put("host", host);
                servers.add(server);
            }
            return Response.result(page(servers, 0, 1));
        });
        registerDevices(routes);
        registerQrCodeLogin(routes);
        registerWechat(routes);
        registerFaqs(routes);
        registerGiftCards(routes);
        registerAppVersions(routes);
    }

    private static void registerDevices(Routes routes) {
        // A device binds itself to the account it is signed in with.
        routes.add(Hosts.SEND, "POST", API + "users/device", request -> {
            Accounts.User user = Accounts.require(request);
            JSONObject body = request.jsonObject();
            List<Map<String, Object>> devices = devices(user);
            synchronized (devices) {
                devices.removeIf(d -> d.get("deviceUniqueId") != null && d.get("deviceUniqueId").equals(body.getString("deviceUniqueId")));
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("id", IDS.incrementAndGet());
                device.put("name", body.getString("name"));
                device.put("model", body.getString("model"));
                device.put("macAddress", body.getString("macAddress"));
                device.put("deviceUniqueId", body.getString("deviceUniqueId"));
                device.put("currentAccountId", user.uid);
                device.put("lock", 0);
                device.put("created_at", now());
                device.put("updated_at", now());
                devices.add(device);
            }
            return Response.result(account(user));
        });
        routes.add(Hosts.SEND, "GET", API + "users/getDevice", request -> {
            List<Map<String, Object>> devices = devices(Accounts.require(request));
            synchronized (devices) {
                return Response.result(new ArrayList<>(devices));
            }
        });
        routes.add(Hosts.SEND, "POST", API + "users/removeDevice", request -> {
            List<Map<String, Object>> devices = devices(Accounts.require(request));
            List<String> ids = request.formAll("devices[]");
            boolean removed;
            synchronized (devices) {
                removed = devices.removeIf(d -> ids.contains(String.valueOf(d.get("id"))));
            }
            return removed ? Response.result("ok") : Response.error(404, 404, "no such device");
        });
        routes.add(Hosts.SEND, "POST", API + "devices/lock", request -> {
            Map<String, Object> device = device(Accounts.require(request), "id", request.form("id"));
            if (device == null) {
                return Response.error(404, 404, "no such device");
            }
            device.put("lock", "lock".equals(request.form("type")) ? 1 : 0);
            device.put("updated_at", now());
            return Response.result("ok");
        });
        routes.add(Hosts.SEND, "POST", API + "users/me/resetPwd", request -> {
            Map<String, Object> device = device(Accounts.require(request), "macAddress", request.form("mac"));
            if (device == null) {
                return Response.error(404, 404, "no such device");
            }
            device.put("passwordReset", true);
            device.put("updated_at", now());
            return Response.result("ok");
        });
    }

    private static void registerQrCodeLogin(Routes routes) {
        // The other client (web, PC) asks for a QR code to show, then polls it until it is confirmed.
        routes.add(Hosts.SEND, "POST", API + "_stub/auth/qrcode", request -> {
            Map<String, Object> session = new ConcurrentHashMap<>();
            String id = UUID.randomUUID().toString().replace("-", "");
            session.put("qrcodeId", id);
            session.put("status", "waiting");
            QR_CODES.put(id, session);
            return Response.result(session);
        });
        routes.add(Hosts.SEND, "GET", API + "_stub/auth/qrcode/{id}", request -> {
            Map<String, Object> session = QR_CODES.get(request.pathParam("id"));
            return session == null ? Response.error(404, 404, "no such qrcode") : Response.result(session);
        });
        routes.add(Hosts.SEND, "POST", API + "auth/qrcode/scanned", request -> {
            Accounts.User user = Accounts.require(request);
            Map<String, Object> session = QR_CODES.get(String.valueOf(request.form("qrcodeId")));
            if (session == null || !"waiting".equals(session.get("status"))) {
                return Response.error(400, 400, "the qrcode is invalid or expired");
            }
            String tmpToken = UUID.randomUUID().toString().replace("-", "");
            session.put("status", "scanned");
            session.put("uid", user.uid);
            session.put("tmpToken", tmpToken);
            session.put("clientType", String.valueOf(request.form("clientType")));
            session.put("loginType", String.valueOf(request.form("loginType")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tmpToken", tmpToken);
            return Response.result(data);
        });
        routes.add(Hosts.SEND, "POST", API + "auth/qrcode/confirm", request -> {
            Map<String, Object> session = scannedSession(request);
            if (session == null) {
                return Response.error(400, 400, "the qrcode is invalid or expired");
            }
            session.put("status", "confirmed");
            session.put("token", Accounts.issueToken((String) session.get("uid")));
            return Response.result("ok");
        });
        routes.add(Hosts.SEND, "POST", API + "auth/qrcode/cancel", request -> {
            Map<String, Object> session = scannedSession(request);
            if (session == null) {
                return Response.error(400, 400, "the qrcode is invalid or expired");
            }
            session.put("status", "cancelled");
            return Response.result("ok");
        });
    }

    private static void registerWechat(Routes routes) {
        routes.add(Hosts.SEND, "POST", API + "passport/wechat/app/login1", request -> {
            Map<String, Object> identity = WeChatEndpoints.identity(request.form("access_token"), request.form("openid"));
            if (identity == null) {
                return Response.error(401, 401, "wechat authorization is invalid");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", Accounts.issueToken(wechatUser(identity).uid));
            return Response.result(data);
        });
        routes.add(Hosts.SEND, "POST", API + "passport/wechat/app/bind1", request -> {
            Accounts.User user = Accounts.require(request);
            Map<String, Object> identity = WeChatEndpoints.identity(request.form("access_token"), request.form("openid"));
            if (identity == null) {
                return Response.error(401, 401, "wechat authorization is invalid");
            }
            String unionid = (String) identity.get("unionid");
            String owner = CONTACTS.get("wechat:" + unionid);
            if (owner != null && !owner.equals(user.uid)) {
                return Response.error(400, 400, "this WeChat account is bound to another account");
            }
            bindWechat(user, identity);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("message", "WeChat account bound");
            data.put("result_code", "0");
            return Response.result(data);
        });
        routes.add(Hosts.SEND, "POST", API + "passport/wechat/app/wechatDestroy", request -> {
            Accounts.User user = Accounts.require(request);
            Map<String, Object> identity = WeChatEndpoints.identity(request.form("access_token"), request.form("openid"));
            Object wechat = profile(user).get("wechat");
            if (identity == null || !(wechat instanceof Map) || !identity.get("unionid").equals(((Map<?, ?>) wechat).get("unionid"))) {
                return Response.error(400, 400, "not the WeChat account bound to this account");
            }
            destroy(user, request);
            return Response.result("ok");
        });
        // The WeChat QR-code login page hands back a code of WeChat's; the send host trades it for a
        // session of the account that WeChat identity belongs to.
        routes.add(Hosts.SEND, "GET", API + "token", request -> {
            Map<String, Object> identity = WeChatEndpoints.redeem(request.query("code"));
            if (identity == null) {
                return Response.error(401, 401, "wechat code is invalid");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sessionToken", Accounts.issueToken(wechatUser(identity).uid));
            return Response.json(data);
        });
    }

    private static void registerFaqs(Routes routes) {
        routes.add(Hosts.SEND, "POST", API + "_stub/faqs/category", request -> {
            Map<String, Object> category = entry("c", request.jsonObject(), "name");
            FAQ_CATEGORIES.add(category);
            return Response.result(category);
        });
        routes.add(Hosts.SEND, "POST", API + "_stub/faqs", request -> {
            Map<String, Object> faq = entry("f", request.jsonObject(), "title", "description", "category");
            FAQS.add(faq);
            return Response.result(faq);
        });
        routes.add(Hosts.SEND, "GET", API + "faqs/category/index", request -> Response.result(page(FAQ_CATEGORIES, 0, 1)));
        routes.add(Hosts.SEND, "GET", API + "faqs", request -> {
            String category = request.query("category");
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (FAQS) {
                for (Map<String, Object> faq : FAQS) {
                    if (category == null || category.isEmpty() || category.equals(faq.get("category"))) {
                        found.add(faq);
                    }
                }
            }
            return Response.result(page(found, intQuery(request, "limit", 0), intQuery(request, "page", 1)));
        });
    }

    private static void registerGiftCards(Routes routes) {
        // The shop sells a card to a phone number.
        routes.add(Hosts.SEND, "POST", API + "_stub/giftCards", request -> {
            JSONObject body = request.jsonObject();
            Map<String, Object> giftCard = entry("g", body, "title", "description", "tips");
            giftCard.put("price", body.getIntValue("price"));
            giftCard.put("startAt", System.currentTimeMillis());
            // The deadline, "days" from the sale (a past one when negative).
            giftCard.put("liveAt", System.currentTimeMillis() + 86400000L * body.getIntValue("days"));
            Map<String, Object> card = new ConcurrentHashMap<>();
            card.put("_id", "r" + IDS.incrementAndGet());
            card.put("code", String.valueOf(100000000000L + (long) (Math.random() * 800000000000L)));
            card.put("password", UUID.randomUUID().toString().substring(0, 8));
            card.put("verifyCode", String.valueOf(100000 + (int) (Math.random() * 900000)));
            card.put("actived", 0);
            card.put("expired", false);
            card.put("giftCard", giftCard);
            card.put("buyer", String.valueOf(body.getString("phone")));
            card.put("updatedAt", System.currentTimeMillis());
            GIFT_CARDS.put((String) card.get("code"), card);
            return Response.result(card);
        });
        // Cards bought for a phone number come to the account that proves the number with a code
        // sent to it; the answer is how many came.
        routes.add(Hosts.SEND, "POST", API + "giftCards/check/code", request -> {
            Accounts.User user = Accounts.require(request);
            String phone = checkedContact(request);
            int count = 0;
            for (Map<String, Object> card : GIFT_CARDS.values()) {
                if (phone.equals(card.get("buyer")) && card.putIfAbsent("owner", user.uid) == null) {
                    card.put("updatedAt", System.currentTimeMillis());
                    count++;
                }
            }
            return Response.result(String.valueOf(count));
        });
        routes.add(Hosts.SEND, "GET", API + "giftCards/my/gift", request -> {
            Accounts.User user = Accounts.require(request);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> card : GIFT_CARDS.values()) {
                if (user.uid.equals(card.get("owner"))) {
                    card.put("expired", System.currentTimeMillis() > (Long) ((Map<?, ?>) card.get("giftCard")).get("liveAt"));
                    mine.add(card);
                }
            }
            mine.sort((a, b) -> Long.compare((Long) b.get("updatedAt"), (Long) a.get("updatedAt")));
            return Response.result(page(mine, intQuery(request, "limit", 0), intQuery(request, "page", 1)));
        });
        routes.add(Hosts.SEND, "POST", API + "giftCards/active/gift", request -> {
            Map<String, Object> card = ownCard(request);
            String phone = request.form("phone");
            if (phone == null || !phone.matches("\\d{5,15}")) {
                return Response.error(400, 400, "a phone number is required");
            }
            if (Integer.valueOf(1).equals(card.get("actived")) || Boolean.TRUE.equals(card.get("expired"))) {
                return Response.error(400, 400, "the gift card can't be activated");
            }
            card.put("actived", 1);
            card.put("phone", phone);
            card.put("updatedAt", System.currentTimeMillis());
            return Response.result("ok");
        });
        routes.add(Hosts.SEND, "POST", API + "giftCards/copy/code", request -> Response.result(ownCard(request).get("code")));
    }

    private static void registerAppVersions(Routes routes) {
        // Publishing a version: the APK is the body, the version fields are query parameters.
        routes.add(Hosts.SEND, "POST", API + "_stub/appVersions/android", request -> {
            int versionCode = intQuery(request, "versionCode", 0);
            APKS.put(String.valueOf(versionCode), request.body());
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("_id", "v" + IDS.incrementAndGet());
            version.put("type", "android");
            version.put("package", request.query("package"));
            version.put("version", request.query("version"));
            version.put("versionCode", versionCode);
            version.put("description", request.query("description"));
            version.put("force", intQuery(request, "force", 0));
            // The update check names no version of the app (no query, no version header), so the
            // service can't tell it is behind: the app compares versionCode with its own itself.
            version.put("ifUpdate", 0);
            version.put("url", "http://" + Hosts.SEND + API + "appVersions/android/apk/" + versionCode);
            version.put("createdAt", now());
            version.put("updatedAt", now());
            APP_VERSIONS.add(version);
            return Response.result(version);
        });
        // Withdrawing a published version (and its package).
        routes.add(Hosts.SEND, "DELETE", API + "_stub/appVersions/android/{code}", request -> {
            String code = request.pathParam("code");
            APKS.remove(code);
            synchronized (APP_VERSIONS) {
                APP_VERSIONS.removeIf(version -> String.valueOf(version.get("versionCode")).equals(code));
            }
            return Response.result("ok");
        });
        routes.add(Hosts.SEND, "GET", API + "appVersions/android/version", request -> {
            Map<String, Object> latest = null;
            synchronized (APP_VERSIONS) {
                for (Map<String, Object> version : APP_VERSIONS) {
                    if (latest == null || (Integer) version.get("versionCode") > (Integer) latest.get("versionCode")) {
                        latest = version;
                    }
                }
            }
            return latest == null ? Response.error(404, 404, "no version published") : Response.result(latest);
        });
        routes.add(Hosts.SEND, "GET", API + "appVersions/android/apk/{code}", request -> {
            byte[] apk = APKS.get(request.pathParam("code"));
            if (apk == null) {
                return Response.error(404, 404, "no such package");
            }
            String range = request.header("range");
            int from = 0;
            if (range != null && range.startsWith("bytes=")) {
                String start = range.substring(6, range.indexOf('-') < 0 ? range.length() : range.indexOf('-'));
                from = start.isEmpty() ? 0 : (int) Math.min(apk.length, Long.parseLong(start));
            }
            byte[] rest = Arrays.copyOfRange(apk, from, apk.length);
            return from == 0 ? Response.bytes(200, "application/vnd.android.package-archive", rest)
                    : Response.bytes(206, "application/vnd.android.package-archive", rest)
                    .header("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        });
    }

    /** The phone or e-mail of the request's form, after checking the code sent to it. */
    private static String checkedContact(Request request) {
        String contact = request.form("mobi");
        if (contact == null || contact.trim().isEmpty()) {
            throw Response.error(400, -4, "mobi is required").failure();
        }
        String code = request.form("code");
        if (!Accounts.checkCode(contact, code) || code.equals(USED_CODES.put(contact, code))) {
            throw Response.error(500, 500, "verification code is wrong").failure();
        }
        return contact;
    }

    /** The user's profile: the fields of the account JSON this service keeps besides Accounts.User. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> profile(Accounts.User user) {
        return (Map<String, Object>) user.extra.computeIfAbsent("account", k -> {
            Map<String, Object> profile = new ConcurrentHashMap<>();
            profile.put("id", IDS.incrementAndGet());
            if (!user.login.startsWith("wechat:")) {
                profile.put(user.login.contains("@") ? "email" : "phone", user.login);
                CONTACTS.put(user.login, user.uid);
            }
            return profile;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> devices(Accounts.User user) {
        return (List<Map<String, Object>>) user.extra.computeIfAbsent("devices", k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static Map<String, Object> device(Accounts.User user, String key, String value) {
        List<Map<String, Object>> devices = devices(user);
        synchronized (devices) {
            for (Map<String, Object> device : devices) {
                if (value != null && value.equals(String.valueOf(device.get(key)))) {
                    return device;
                }
            }
        }
        return null;
    }

    /** The account as CloudOnyxAccount reads it. */
    private static Map<String, Object> account(Accounts.User user) {
        Map<String, Object> profile = profile(user);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", profile.get("id"));
        account.put("uid", user.uid);
        account.put("nickname", user.nickname);
        account.put("avatarUrl", profile.get("avatarUrl"));
        account.put("phone", profile.get("phone"));
        account.put("email", profile.get("email"));
        account.put("area_code", user.areaCode);
        account.put("wechat", profile.get("wechat"));
        account.put("wechat_id", profile.get("wechat_id"));
        account.put("storage_limit", 1L << 30);
        account.put("device_limit", 10);
        account.put("created_at", user.createdAt);
        return account;
    }

    private static Accounts.User wechatUser(Map<String, Object> identity) {
        String login = "wechat:" + identity.get("unionid");
        String uid = CONTACTS.get(login);
        Accounts.User user = Accounts.byUid(uid);
        if (user == null) {
            Accounts.signIn(login, Accounts.sendCode(login));
            user = Accounts.byLogin(login);
            user.nickname = (String) identity.get("nickname");
            bindWechat(user, identity);
        }
        return user;
    }

    private static void bindWechat(Accounts.User user, Map<String, Object> identity) {
        Map<String, Object> wechat = new LinkedHashMap<>();
        for (String key : new String[]{"openid", "unionid", "nickname", "headimgurl"}) {
            wechat.put(key, identity.get(key));
        }
        profile(user).put("wechat", wechat);
        profile(user).put("wechat_id", identity.get("unionid"));
        CONTACTS.put("wechat:" + identity.get("unionid"), user.uid);
    }

    /** Deletes the account: its contacts are freed, its data dropped and its token revoked. */
    private static void destroy(Accounts.User user, Request request) {
        CONTACTS.values().removeIf(user.uid::equals);
        user.extra.clear();
        user.nickname = null;
        for (Map<String, Object> card : GIFT_CARDS.values()) {
            card.remove("owner", user.uid);
        }
        Accounts.revokeToken(request.bearer());
    }

    private static Map<String, Object> scannedSession(Request request) {
        Accounts.User user = Accounts.require(request);
        String tmpToken = request.form("tmpToken");
        for (Map<String, Object> session : QR_CODES.values()) {
            if (tmpToken != null && tmpToken.equals(session.get("tmpToken")) && user.uid.equals(session.get("uid"))
                    && "scanned".equals(session.get("status"))) {
                return session;
            }
        }
        return null;
    }

    private static Map<String, Object> ownCard(Request request) {
        Accounts.User user = Accounts.require(request);
        String id = request.form("id");
        for (Map<String, Object> card : GIFT_CARDS.values()) {
            if (card.get("_id").equals(id) && user.uid.equals(card.get("owner"))) {
                return card;
            }
        }
        throw Response.error(404, 404, "no such gift card").failure();
    }

    /** A new server entry: an "_id" and the given text fields of the body. */
    private static Map<String, Object> entry(String idPrefix, JSONObject body, String... keys) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("_id", idPrefix + IDS.incrementAndGet());
        for (String key : keys) {
            entry.put(key, body.getString(key));
        }
        return entry;
    }

    /** One page of a list as ResultListData's data reads it; limit 0 means all. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int limit, int page) {
        List<Map<String, Object>> copy;
        synchronized (all) {
            copy = new ArrayList<>(all);
        }
        int from = limit <= 0 ? 0 : Math.min(copy.size(), (Math.max(1, page) - 1) * limit);
        int to = limit <= 0 ? copy.size() : Math.min(copy.size(), from + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", copy.size());
        data.put("list", new ArrayList<>(copy.subList(from, to)));
        return data;
    }

    private static int intQuery(Request request, String name, int fallback) {
        try {
            return Integer.parseInt(request.query(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return java.time.Instant.now().toString();
    }
}
