/*
 * Describes one server cluster: its host set, the Couchbase and message Couchbase WSS hosts, OSS
 * config, language, name and region. It also builds API base URLs from the hosts. Static factories
 * produce preset clusters for China, America, Vietnam and two test setups, and convert from
 * ServerInfo; toServerInfo converts back. setLang also writes the language into clusterId, so in
 * every setter chain the later of setLang and setClusterId decides the id, which is the key
 * ClusterList stores the cluster under.
 */
package com.vallezo.android.sdk.data.cluster.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.ClusterHost;
import com.vallezo.android.sdk.data.OssConfigInfo;
import com.vallezo.android.sdk.data.ServerInfo;
import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Locale;

/**
 * <p>
 * 描述服务器集群的信息.
 * </p>
 */
public class ClusterInfo {
    /**
     * fastjson also accepts a JSON key named host when deserializing this field.
     */
    @JSONField(alternateNames = "host")
    private ClusterHost clusterHost;
    private String clusterId;
    private Couchbase couchbase;
    private Couchbase messageCouchbase;
    private String lang;
    private String name;
    private OssConfigInfo ossConfig;
    private String region;

    /**
     * setClusterId follows setLang here, so the id stays couch_base_test_server_id rather than the
     * default locale's language.
     */
    public static ClusterInfo createCBTestCluster() {
        ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo
                .setLang(Locale.getDefault().getLanguage())
                .setClusterId("couch_base_test_server_id")
                .setName(ResManager.getString(R.string.cb_test_server))
                .setRegion(ResManager.getString(R.string.test_server_region))
                .setMessageCouchbase(Couchbase.fromWSSHost(ClusterHost.DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST))
                .setClusterHost(ClusterHost.createCouchbaseTestHost())
                .setCouchbase(Couchbase.createDefaultTestCouchbase())
                .setOssConfig(OssConfigInfo.createDefaultChineseOss());
        return clusterInfo;
    }

    /**
     * With no setClusterId call, the id is the language from setLang, so this cluster's id is en.
     */
    public static ClusterInfo createDefaultAmericaCluster() {
        final ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setLang(Locale.ENGLISH.getLanguage())
                .setName(ResManager.getString(R.string.server_selection_america))
                .setRegion(ResManager.getString(R.string.us_server_region))
                .setClusterHost(ClusterHost.createDefaultAmericanHost())
                .setMessageCouchbase(Couchbase.fromWSSHost(ClusterHost.DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST))
                .setCouchbase(Couchbase.createDefaultAmericaCouchbase())
                .setOssConfig(OssConfigInfo.createDefaultAmericanOss());
        return clusterInfo;
    }

    /**
     * The id comes from setLang and is zh.
     */
    public static ClusterInfo createDefaultChineseCluster() {
        final ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo
                .setLang(Locale.CHINESE.getLanguage())
                .setName(ResManager.getString(R.string.server_selection_china))
                .setRegion(ResManager.getString(R.string.cn_server_region))
                .setClusterHost(ClusterHost.createDefaultChineseHost())
                .setMessageCouchbase(Couchbase.fromWSSHost(ClusterHost.DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST))
                .setCouchbase(Couchbase.createDefaultChineseCouchbase())
                .setOssConfig(OssConfigInfo.createDefaultChineseOss());
        return clusterInfo;
    }

    /**
     * The id is vn. Apart from its host set, name and region, it reuses the American message host,
     * Couchbase host and OSS config.
     */
    public static ClusterInfo createDefaultVietnamCluster() {
        final ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setLang("vn")
                .setName(ResManager.getString(R.string.server_selection_Vietnam))
                .setRegion(ResManager.getString(R.string.vn_server_region))
                .setClusterHost(ClusterHost.createDefaultVietnamHost())
                .setMessageCouchbase(Couchbase.fromWSSHost(ClusterHost.DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST))
                .setCouchbase(Couchbase.createDefaultAmericaCouchbase())
                .setOssConfig(OssConfigInfo.createDefaultAmericanOss());
        return clusterInfo;
    }

    /**
     * Ends with the id test_server_id, the only id isDevCluster matches.
     */
    public static ClusterInfo createTestCluster() {
        ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setLang(Locale.CHINESE.getLanguage())
                .setClusterId("test_server_id")
                .setName(ResManager.getString(R.string.test_server))
                .setRegion(ResManager.getString(R.string.test_server_region))
                .setClusterHost(ClusterHost.createTestHost())
                .setMessageCouchbase(Couchbase.fromWSSHost(ClusterHost.DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST))
                .setCouchbase(Couchbase.createDefaultChineseCouchbase())
                .setOssConfig(OssConfigInfo.createDefaultChineseOss());
        return clusterInfo;
    }

    /**
     * setLang runs after setClusterId, so the resulting id is the server's lang, not its server
     * id. The message host is read from the server's host set, so a ServerInfo without a host
     * throws NullPointerException.
     */
    public static ClusterInfo fromServerInfo(ServerInfo serverInfo) {
        ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo
                .setClusterId(serverInfo.getServerId())
                .setLang(serverInfo.getLang())
                .setName(serverInfo.getName())
                .setRegion(serverInfo.getRegion())
                .setOssConfig(serverInfo.getOssConfig())
                .setClusterHost(serverInfo.getHost())
                .setMessageCouchbase(Couchbase.fromWSSHost(serverInfo.getHost().getOnyxMessageReplicator()))
                .setCouchbase(Couchbase.fromServerInfo(serverInfo));
        return clusterInfo;
    }

    /**
     * Appends the path, so base becomes base/api/; the url is not checked for a trailing slash.
     */
    public String getApi(final String url) {
        return url + "/api/";
    }

    /**
     * Same as getApi with the versioned path: base becomes base/api/1/.
     */
    public String getApiV1(final String url) {
        return url + "/api/1/";
    }

    public ClusterHost getClusterHost() {
        return clusterHost;
    }

    public String getClusterId() {
        return clusterId;
    }

    public Couchbase getCouchbase() {
        return couchbase;
    }

    public String getLang() {
        return lang;
    }

    public Couchbase getMessageCouchbase() {
        return messageCouchbase;
    }

    public String getName() {
        return name;
    }

    public OssConfigInfo getOssConfig() {
        return ossConfig;
    }

    public String getRegion() {
        return region;
    }


    public boolean isDevCluster() {
        return StringUtils.safelyEquals(clusterId, "test_server_id");
    }

    public boolean isSameCluster(final String clusterId) {
        return StringUtils.safelyEquals(getClusterId(), clusterId);
    }

    /**
     * Compares ids only; a null argument throws NullPointerException.
     */
    public boolean isSameCluster(final ClusterInfo clusterInfo) {
        return isSameCluster(clusterInfo.getClusterId());
    }


    /**
     * Each load...BaseUrl method reads one URL from the cluster host and appends either /api/ or
     * the versioned /api/1/. Each throws if clusterHost is null.
     */
    public String loadBookShopApiBaseUrl() {
        return getApi(getClusterHost().getShopBookUrl());
    }

    public String loadOnyxApiBaseUrl() {
        return getApiV1(getClusterHost().getOnyxHostBaseUrl());
    }

    public String loadOnyxCloudDataApiBaseUrl() {
        return getApi(getClusterHost().getOnyxCloudDataHostBaseUrl());
    }


    public String loadOnyxContentApiBaseUrl() {
        return getApiV1(getClusterHost().getOnyxContentHostBaseUrl());
    }

    public String loadOnyxSend2BooxApiBaseUrl() {
        return getApiV1(getClusterHost().getOnyxSend2BooxHostBaseUrl());
    }

    public ClusterInfo setClusterHost(ClusterHost clusterHost) {
        this.clusterHost = clusterHost;
        return this;
    }

    public ClusterInfo setClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public ClusterInfo setCouchbase(Couchbase couchbase) {
        this.couchbase = couchbase;
        return this;
    }

    /**
     * Also overwrites clusterId with the language, replacing any id set earlier in a chain.
     */
    public ClusterInfo setLang(String lang) {
        this.lang = lang;

        setClusterId(lang);

        return this;
    }

    public ClusterInfo setMessageCouchbase(Couchbase couchbase) {
        this.messageCouchbase = couchbase;
        return this;
    }

    public ClusterInfo setName(String name) {
        this.name = name;
        return this;
    }

    public ClusterInfo setOssConfig(OssConfigInfo ossConfig) {
        this.ossConfig = ossConfig;
        return this;
    }

    public ClusterInfo setRegion(String region) {
        this.region = region;
        return this;
    }

    /**
     * Copies the Couchbase WSS host into the clusterHost object itself before building the
     * ServerInfo, so the host instance held by this cluster is changed too; fromServerInfo reads
     * that host back into a Couchbase. Throws if clusterHost or couchbase is null.
     */
    public ServerInfo toServerInfo() {
        clusterHost.setOnyxCouchbaseWSSHost(couchbase.getOnyxCouchbaseWSSHost());
        return new ServerInfo()
                .setLang(lang)
                .setName(name)
                .setServerId(clusterId)
                .setRegion(region)
                .setHost(clusterHost)
                .setOssConfig(ossConfig);

    }

}
