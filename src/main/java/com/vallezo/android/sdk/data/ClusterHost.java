/*
 * Holds the base URLs of one server cluster: five HTTP hosts, two websocket hosts and a shop URL.
 * Every factory goes through createHost, which fills the HTTP hosts and shop URL from fixed
 * private defaults and takes only the two websocket hosts as arguments. The setters let a factory
 * result, or an instance read from elsewhere, be changed one field at a time. Because it
 * implements Serializable it can be passed whole, for example inside a ServerInfo.
 */
package com.vallezo.android.sdk.data;

import java.io.Serializable;

/**
 * The server addresses of one cluster. The fields match those of the cluster setting, so a cluster
 * read from it converts to this by a JSON round trip. The built-in defaults name this machine's
 * stand-in hosts.
 */
public class ClusterHost implements Serializable {
    /**
     * These websocket defaults are public so that other code can read them without building a
     * ClusterHost; the factories below pick pairs of them.
     */
    public static final String DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST = "ws://sync.boox.test";
    public static final String DEFAULT_CHINESE_COUCH_BASE_WSS_HOST = "ws://sync.boox.test";
    public static final String DEFAULT_TEST_COUCH_BASE_WSS_HOST = "ws://sync.boox.test";
    public static final String DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST = "ws://message.boox.test";
    public static final String DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST = "ws://message.boox.test";

    /**
     * The HTTP defaults are private, so outside this class they are reachable only through a
     * factory result.
     */
    private static final String DEFAULT_HOST = "http://cloud.boox.test";
    private static final String DEFAULT_CLOUD_DATA_HOST = "http://cloud.boox.test";
    private static final String DEFAULT_LOG_HOST = "http://log.boox.test";
    private static final String DEFAULT_CONTENT_HOST = "http://content.boox.test";
    private static final String DEFAULT_SEND2BOOX_HOST = "http://send.boox.test";
    private static final String DEFAULT_SHOP_BOOK_HOST = "http://shop.boox.test";

    private String onyxHostBaseUrl;
    private String onyxCloudDataHostBaseUrl;
    private String onyxLogHostBaseUrl;
    private String onyxContentHostBaseUrl;
    private String onyxSend2BooxHostBaseUrl;
    /**
     * Across the factories only this field and onyxMessageReplicator differ; all other fields
     * always get the same defaults.
     */
    private String onyxCouchbaseWSSHost;
    private String onyxMessageReplicator;
    private String shopBookUrl;

    /**
     * Each call builds a new instance, so changing one host through a setter never affects another
     * factory result.
     */
    private static ClusterHost createHost(String couchbaseWSSHost, String messageReplicator) {
        ClusterHost host = new ClusterHost();
        host.onyxHostBaseUrl = DEFAULT_HOST;
        host.onyxCloudDataHostBaseUrl = DEFAULT_CLOUD_DATA_HOST;
        host.onyxLogHostBaseUrl = DEFAULT_LOG_HOST;
        host.onyxContentHostBaseUrl = DEFAULT_CONTENT_HOST;
        host.onyxSend2BooxHostBaseUrl = DEFAULT_SEND2BOOX_HOST;
        host.onyxCouchbaseWSSHost = couchbaseWSSHost;
        host.onyxMessageReplicator = messageReplicator;
        host.shopBookUrl = DEFAULT_SHOP_BOOK_HOST;
        return host;
    }

    public static ClusterHost createDefaultAmericanHost() {
        return createHost(DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST, DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createDefaultChineseHost() {
        return createHost(DEFAULT_CHINESE_COUCH_BASE_WSS_HOST, DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST);
    }

    /**
     * Reuses the American websocket pair, so the result matches createDefaultAmericanHost field by
     * field.
     */
    public static ClusterHost createDefaultVietnamHost() {
        return createHost(DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST, DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST);
    }

    /**
     * Pairs the test sync host with the Chinese message host; createCouchbaseTestHost below passes
     * the same two values.
     */
    public static ClusterHost createTestHost() {
        return createHost(DEFAULT_TEST_COUCH_BASE_WSS_HOST, DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createCouchbaseTestHost() {
        return createHost(DEFAULT_TEST_COUCH_BASE_WSS_HOST, DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST);
    }

    /**
     * An instance made with the implicit no-argument constructor rather than a factory has null in
     * every field until it is set.
     */
    public String getOnyxHostBaseUrl() {
        return onyxHostBaseUrl;
    }

    public void setOnyxHostBaseUrl(String onyxHostBaseUrl) {
        this.onyxHostBaseUrl = onyxHostBaseUrl;
    }

    public String getOnyxCloudDataHostBaseUrl() {
        return onyxCloudDataHostBaseUrl;
    }

    public void setOnyxCloudDataHostBaseUrl(String onyxCloudDataHostBaseUrl) {
        this.onyxCloudDataHostBaseUrl = onyxCloudDataHostBaseUrl;
    }

    public String getOnyxLogHostBaseUrl() {
        return onyxLogHostBaseUrl;
    }

    public void setOnyxLogHostBaseUrl(String onyxLogHostBaseUrl) {
        this.onyxLogHostBaseUrl = onyxLogHostBaseUrl;
    }

    public String getOnyxContentHostBaseUrl() {
        return onyxContentHostBaseUrl;
    }

    public void setOnyxContentHostBaseUrl(String onyxContentHostBaseUrl) {
        this.onyxContentHostBaseUrl = onyxContentHostBaseUrl;
    }

    public String getOnyxSend2BooxHostBaseUrl() {
        return onyxSend2BooxHostBaseUrl;
    }

    public void setOnyxSend2BooxHostBaseUrl(String onyxSend2BooxHostBaseUrl) {
        this.onyxSend2BooxHostBaseUrl = onyxSend2BooxHostBaseUrl;
    }

    public String getOnyxCouchbaseWSSHost() {
        return onyxCouchbaseWSSHost;
    }

    public void setOnyxCouchbaseWSSHost(String onyxCouchbaseWSSHost) {
        this.onyxCouchbaseWSSHost = onyxCouchbaseWSSHost;
    }

    public String getOnyxMessageReplicator() {
        return onyxMessageReplicator;
    }

    public void setOnyxMessageReplicator(String onyxMessageReplicator) {
        this.onyxMessageReplicator = onyxMessageReplicator;
    }

    public String getShopBookUrl() {
        return shopBookUrl;
    }

    public void setShopBookUrl(String shopBookUrl) {
        this.shopBookUrl = shopBookUrl;
    }
}
