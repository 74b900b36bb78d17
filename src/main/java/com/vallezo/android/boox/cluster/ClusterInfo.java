/*
 * Describes one selectable server: its id, display name, language, region, address set and storage
 * configuration, with factories for the test, Chinese, US and Vietnamese defaults. Each factory
 * chains the fluent setters, and setLang also copies the language into serverId, so only a later
 * setServerId call can give a different id. getHost and getOssConfig substitute empty or default
 * objects for null, and the URL helpers append API path segments to the stored addresses.
 * toServerInfo copies everything into the SDK's ServerInfo type through a JSON round trip.
 */
package com.vallezo.android.boox.cluster;

import com.vallezo.android.sdk.data.ClusterHost;
import com.vallezo.android.sdk.data.ServerInfo;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.Locale;

public class ClusterInfo implements Serializable {

    /**
     * Property name used as a document filter when stored clusters are queried.
     */
    public static final String DATA_TYPE_KEY = "dataType";
    public static final String TEST_SERVER_ID = "onyx_test_server";
    public static final String TEST_SERVER_REGION = "Test";
    private static final String VIETNAMESE_LANG = "vn";
    private String reserved = "";
    private String serverId = "";
    private String name = "";
    private String lang = "";
    private String region;
    private Cluster host;
    private OssConfigInfo ossConfig;

    public ClusterInfo() {
    }

    /**
     * serverId ends up as "en", the language code, because setLang copies it.
     */
    public static ClusterInfo createDefaultAmericaServer() {
        final ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setLang(Locale.ENGLISH.getLanguage())
                .setName(Cluster.CLUSTER_JSON_TYPE_KEY_USA)
                .setHost(Cluster.getDefaultUSCluster())
                .setRegion(Cluster.CLUSTER_JSON_TYPE_KEY_USA)
                .setOssConfig(OssConfigInfo.createDefaultAmericanOss());
        return clusterInfo;
    }

    public static ClusterInfo createDefaultChineseServer() {
        final ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setLang(Locale.CHINESE.getLanguage())
                .setName(Cluster.CLUSTER_JSON_TYPE_KEY_CHINA)
                .setHost(Cluster.getDefaultChineseCluster())
                .setRegion(Cluster.CLUSTER_JSON_TYPE_KEY_CHINA)
                .setOssConfig(OssConfigInfo.createDefaultChineseOss());
        return clusterInfo;
    }

    /**
     * Uses the American storage configuration, not a Vietnamese one; serverId becomes "vn".
     */
    public static ClusterInfo createDefaultVietnamServer() {
        final ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setLang(VIETNAMESE_LANG)
                .setName(Cluster.CLUSTER_JSON_TYPE_KEY_VIETNAM)
                .setHost(Cluster.getDefaultVietnamCluster())
                .setRegion(Cluster.CLUSTER_JSON_TYPE_KEY_VIETNAM)
                .setOssConfig(OssConfigInfo.createDefaultAmericanOss());
        return clusterInfo;
    }

    /**
     * setServerId must follow setLang here: setLang overwrites serverId with the device language,
     * so in the reverse order the id would be, say, "de" and isTestServer would return false.
     */
    public static ClusterInfo createTestServer() {
        final ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setLang(Locale.getDefault().getLanguage())
                .setServerId(TEST_SERVER_ID)
                .setName(Cluster.CLUSTER_JSON_TYPE_KEY_TEST)
                .setHost(Cluster.getTestCluster())
                .setRegion(Cluster.CLUSTER_JSON_TYPE_KEY_TEST)
                .setOssConfig(OssConfigInfo.createDefaultChineseOss());
        return clusterInfo;
    }

    /**
     * Plain concatenation with no slash handling: "h" gives "h/api/", "h/" gives "h//api/", and a
     * null address gives "null/api/".
     */
    public String getApi(String path) {
        return path + "/api/";
    }

    public String getApiV1(String path) {
        return path + "/api/1/";
    }

    /**
     * Lazily replaces a null host, as left by the no-argument constructor, with an all-null
     * cluster, so callers never get null but may get empty addresses.
     */
    public Cluster getHost() {
        if (host == null) {
            host = Cluster.createEmptyCluster();
        }
        return host;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getOnyxCloudDataHostBaseUrl() {
        return getApi(getHost().getOnyxCloudDataHostBaseUrl());
    }

    public String getOnyxSend2BooxApiBaseUrl() {
        return getApiV1(getHost().getOnyxSend2BooxHostBaseUrl());
    }

    /**
     * Same lazy fallback as getHost: a null configuration is replaced by the default one and kept.
     */
    public OssConfigInfo getOssConfig() {
        if (ossConfig == null) {
            ossConfig = OssConfigInfo.createDefaultOss();
        }
        return ossConfig;
    }

    public String getRegion() {
        return region;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * other must be non-null; since setLang sets the id, two clusters with the same language and
     * no explicit id count as the same server.
     */
    public boolean isSameServer(ClusterInfo other) {
        return StringUtils.safelyEquals(getServerId(), other.getServerId());
    }

    public boolean isTestServer() {
        return StringUtils.safelyEquals(getServerId(), TEST_SERVER_ID);
    }

    /**
     * Delegates to Cluster.validCheck, so an absent host, replaced by an empty cluster, reports
     * false.
     */
    public boolean isValid() {
        return getHost().validCheck();
    }

    public ClusterInfo setHost(Cluster host) {
        this.host = (host == null) ? Cluster.createEmptyCluster() : host;
        return this;
    }

    /**
     * Side effect: serverId is reset to the same value, discarding any earlier setServerId.
     */
    public ClusterInfo setLang(String lang) {
        this.lang = lang;
        this.setServerId(this.lang);
        return this;
    }

    public ClusterInfo setName(String name) {
        this.name = name;
        return this;
    }

    public ClusterInfo setOssConfig(OssConfigInfo ossConfig) {
        this.ossConfig = ossConfig == null ? OssConfigInfo.createDefaultOss() : ossConfig;
        return this;
    }

    public ClusterInfo setRegion(String region) {
        this.region = region;
        return this;
    }

    public ClusterInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    /**
     * Converts host and ossConfig by serializing them to JSON and parsing into the SDK classes, so
     * only properties whose names match carry over; it reads the fields, not the null-safe
     * getters.
     */
    public ServerInfo toServerInfo() {
        return new ServerInfo()
                .setLang(lang)
                .setName(name)
                .setServerId(serverId)
                .setRegion(region)
                .setHost(JSONUtils.parseObject(JSONUtils.toJson(host), ClusterHost.class))
                .setOssConfig(JSONUtils.parseObject(JSONUtils.toJson(ossConfig),
                        com.vallezo.android.sdk.data.OssConfigInfo.class));
    }

    @Override
    public String toString() {
        // Reads host and ossConfig directly, so both must already be set, which every factory and
        // setter ensures.
        final StringBuilder builder = new StringBuilder("ClusterInfo{");
        builder.append("serverId='");
        builder.append(serverId).append('\'').append(", name='");
        builder.append(name).append('\'').append(", lang='");
        builder.append(lang).append('\'').append(", region='");
        builder.append(region).append('\'').append(", cluster=");
        return builder.append(host.toString())
                .append(", ossConfig=")
                .append(ossConfig.toString())
                .append('}')
                .toString();
    }
}
