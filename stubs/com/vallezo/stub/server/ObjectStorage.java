// Stand-in cloud (stubs/): the object storage (Alibaba OSS) and its STS credentials. Objects are kept
// in memory per bucket (the SDK sends a custom endpoint's requests as /<bucket>/<key>). Requests must carry an access key and security token that issueCredential()
// handed out (the send host's STS route gives them to signed-in users) and that have not expired.
package com.vallezo.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStorage {
    /** One stored object. */
    public static final class StoredObject {
        public final String key;
        public final byte[] bytes;
        public final String contentType;
        public final String etag;
        public final long lastModified;
        /** x-oss-meta-* headers as sent, lower-case names. */
        public final Map<String, String> userMetadata;

        StoredObject(String key, byte[] bytes, String contentType, Map<String, String> userMetadata) {
            this.key = key;
            this.bytes = bytes;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.etag = "\"" + md5Hex(bytes) + "\"";
            this.lastModified = System.currentTimeMillis();
            this.userMetadata = userMetadata;
        }
    }

    /** A temporary credential from STS. */
    public static final class Credential {
        public final String accessKeyId;
        public final String accessKeySecret;
        public final String securityToken;
        public final long expiresAt;
        public final String uid;

        Credential(String accessKeyId, String accessKeySecret, String securityToken, long expiresAt, String uid) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expiresAt = expiresAt;
            this.uid = uid;
        }

        /** The "data" of the STS answer, with the field names the app's OSSToken reads. */
        public Map<String, Object> toStsData() {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AccessKeyId", accessKeyId);
            data.put("AccessKeySecret", accessKeySecret);
            data.put("SecurityToken", securityToken);
            data.put("Expiration", iso8601(expiresAt));
            return data;
        }
    }

    private static final long CREDENTIAL_LIFETIME_MS = 3600_000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, TreeMap<String, StoredObject>> BUCKETS = new ConcurrentHashMap<>();
    private static final Map<String, Credential> CREDENTIALS = new ConcurrentHashMap<>();

    private ObjectStorage() {
    }

    public static Credential issueCredential(String uid) {
        Credential credential = new Credential("STS." + randomHex(12), randomHex(20), randomHex(32),
                System.currentTimeMillis() + CREDENTIAL_LIFETIME_MS, uid);
        CREDENTIALS.put(credential.accessKeyId, credential);
        return credential;
    }

    /** The credential an access key id and token name, if it was issued and is still valid. */
    public static Credential credential(String accessKeyId, String securityToken) {
        // This method checks only that the access key was issued, has not expired and, when a
        // token is given, that the token matches; a null token passes and no request signature is
        // compared here, whereas OSS rejects requests whose signature does not match the secret.
        Credential credential = accessKeyId == null ? null : CREDENTIALS.get(accessKeyId);
        if (credential == null || credential.expiresAt < System.currentTimeMillis()
                || (securityToken != null && !securityToken.equals(credential.securityToken))) {
            return null;
        }
        return credential;
    }

    private static TreeMap<String, StoredObject> bucket(String bucket) {
        return BUCKETS.computeIfAbsent(bucket, b -> new TreeMap<>());
    }

    public static StoredObject put(String bucket, String key, byte[] bytes, String contentType, Map<String, String> userMetadata) {
        StoredObject object = new StoredObject(key, bytes, contentType, userMetadata);
        TreeMap<String, StoredObject> objects = bucket(bucket);
        synchronized (objects) {
            objects.put(key, object);
        }
        return object;
    }

    public static StoredObject get(String bucket, String key) {
        TreeMap<String, StoredObject> objects = bucket(bucket);
        synchronized (objects) {
            return objects.get(key);
        }
    }

    public static boolean delete(String bucket, String key) {
        TreeMap<String, StoredObject> objects = bucket(bucket);
        synchronized (objects) {
            return objects.remove(key) != null;
        }
    }

    /** Objects whose key starts with prefix and comes after marker, in key order. */
    public static List<StoredObject> list(String bucket, String prefix, String marker) {
        TreeMap<String, StoredObject> objects = bucket(bucket);
        List<StoredObject> list = new ArrayList<>();
        synchronized (objects) {
            // Every matching object after the marker is returned in one list, with no max-keys
            // cap, delimiter or common prefixes, unlike OSS ListObjects, which returns at most
            // max-keys entries (100 by default) per page.
            for (StoredObject object : (marker == null || marker.isEmpty() ? objects : objects.tailMap(marker, false)).values()) {
                if (prefix == null || object.key.startsWith(prefix)) {
                    list.add(object);
                }
            }
        }
        return list;
    }

    public static void reset() {
        BUCKETS.clear();
        CREDENTIALS.clear();
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String iso8601(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public static String rfc822(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
