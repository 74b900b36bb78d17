// Stand-in cloud (stubs/): the sign-in service, a plain stand-in. It sends (keeps) a verification
// code for a phone number or e-mail address, signs in with that code (creating the user on first
// sign-in) and issues a token; a wrong code is refused. Route handlers find the signed-in user from
// the request's Authorization token. A run reads the code the "message" carried with lastCode().
package com.vallezo.stub.server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {
    /** A user of the stand-in cloud. Parts keep their own per-user data in extra. */
    public static final class User {
        public final String uid;
        /** The phone number or e-mail address the user signs in with. */
        public final String login;
        public volatile String areaCode;
        public volatile String nickname;
        public final long createdAt = System.currentTimeMillis();
        public final Map<String, Object> extra = new ConcurrentHashMap<>();

        User(String uid, String login) {
            this.uid = uid;
            this.login = login;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> UID_BY_LOGIN = new ConcurrentHashMap<>();
    private static final Map<String, String> UID_BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private Accounts() {
    }

    /** Sends a new 6-digit code to the phone or e-mail address (it replaces an earlier one). */
    public static String sendCode(String login) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(login, code);
        return code;
    }

    /** The last code sent to this phone or e-mail address, as its owner would read it; null if none. */
    public static String lastCode(String login) {
        return CODES.get(login);
    }

    public static boolean checkCode(String login, String code) {
        return login != null && code != null && code.equals(CODES.get(login));
    }

    /** Signs in with the code sent to login: a new token, or null for a wrong code. */
    public static synchronized String signIn(String login, String code) {
        if (!checkCode(login, code)) {
            return null;
        }
        CODES.remove(login);
        String uid = UID_BY_LOGIN.get(login);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            USERS.put(uid, new User(uid, login));
            UID_BY_LOGIN.put(login, uid);
        }
        return issueToken(uid);
    }

    /** A new token for a known user (e.g. a second sign-in path). */
    public static String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        UID_BY_TOKEN.put(token, uid);
        return token;
    }

    public static void revokeToken(String token) {
        if (token != null) {
            UID_BY_TOKEN.remove(token);
        }
    }

    public static User byToken(String token) {
        String uid = token == null ? null : UID_BY_TOKEN.get(token);
        return uid == null ? null : USERS.get(uid);
    }

    public static User byUid(String uid) {
        return uid == null ? null : USERS.get(uid);
    }

    public static User byLogin(String login) {
        return byUid(login == null ? null : UID_BY_LOGIN.get(login));
    }

    /** The user whose token the request carries (Authorization, with or without "Bearer "), or null. */
    public static User of(Request request) {
        return byToken(request.bearer());
    }

    /** Like of(), but answers 401 when there is no valid token. */
    public static User require(Request request) {
        User user = of(request);
        if (user == null) {
            throw Response.error(401, 401, "token invalid").failure();
        }
        return user;
    }

    /** Forgets every user, token and code. */
    public static synchronized void reset() {
        USERS.clear();
        UID_BY_LOGIN.clear();
        UID_BY_TOKEN.clear();
        CODES.clear();
    }
}
