/*
 * Holds one set of server addresses and loads named sets from a bundled JSON resource.
 * getClusterFromRes parses the raw resource into a map from a key such as "CN" or "US" to a
 * Cluster whose fields are bound from the JSON, and the four getDefault/getTest helpers just fix
 * that key. Callers can then overwrite any address through the setters and use validCheck to test
 * that the required ones are filled.
 */
package com.vallezo.android.boox.cluster;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.base.utils.ConfigLoader;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Map;

public class Cluster {
    /**
     * Top-level keys of the bundled resource; each maps to one object whose properties are bound
     * onto this class's fields by name.
     */
    public static final String CLUSTER_JSON_TYPE_KEY_CHINA = "CN";
    public static final String CLUSTER_JSON_TYPE_KEY_TEST = "TEST";
    public static final String CLUSTER_JSON_TYPE_KEY_USA = "US";
    public static final String CLUSTER_JSON_TYPE_KEY_VIETNAM = "VN";
    /**
     * All addresses start null and stay null unless the resource or a setter supplies them.
     */
    private String onyxHostBaseUrl;
    private String onyxCloudDataHostBaseUrl;
    private String onyxLogHostBaseUrl;
    private String onyxContentHostBaseUrl;
    private String onyxSend2BooxHostBaseUrl;
    private String onyxCouchbaseWSSHost;
    private String onyxMessageReplicator;
    private String shopBookUrl;

    /**
     * Private, so outside code obtains instances only through createEmptyCluster or
     * getClusterFromRes.
     */
    private Cluster() {

    }

    /**
     * Returns a cluster with every address null, so validCheck on it is false.
     */
    public static Cluster createEmptyCluster() {
        return new Cluster();
    }

    /**
     * Re-reads and parses the whole resource on every call and returns a new object each time; an
     * unknown key yields null from the map rather than an exception.
     */
    public static Cluster getClusterFromRes(String clusterInfoKey) {
        final Map<String, Cluster> result = ConfigLoader.loadFromResId(R.raw.clusterinfo)
                .bindTo(new TypeReference<Map<String, Cluster>>() {
                });
        return result.get(clusterInfoKey);
    }

    public static Cluster getDefaultChineseCluster() {
        return getClusterFromRes(CLUSTER_JSON_TYPE_KEY_CHINA);
    }

    public static Cluster getDefaultUSCluster() {
        return getClusterFromRes(CLUSTER_JSON_TYPE_KEY_USA);
    }

    public static Cluster getDefaultVietnamCluster() {
        return getClusterFromRes(CLUSTER_JSON_TYPE_KEY_VIETNAM);
    }

    public static Cluster getTestCluster() {
        return getClusterFromRes(CLUSTER_JSON_TYPE_KEY_TEST);
    }

    public String getOnyxCloudDataHostBaseUrl() {
        return onyxCloudDataHostBaseUrl;
    }

    public String getOnyxContentHostBaseUrl() {
        return onyxContentHostBaseUrl;
    }

    public String getOnyxCouchbaseWSSHost() {
        return onyxCouchbaseWSSHost;
    }

    public String getOnyxHostBaseUrl() {
        return onyxHostBaseUrl;
    }

    public String getOnyxLogHostBaseUrl() {
        return onyxLogHostBaseUrl;
    }

    public String getOnyxMessageReplicator() {
        return onyxMessageReplicator;
    }

    public String getOnyxSend2BooxHostBaseUrl() {
        return onyxSend2BooxHostBaseUrl;
    }

    public String getShopBookUrl() {
        return shopBookUrl;
    }

    public void setOnyxCloudDataHostBaseUrl(String onyxCloudDataHostBaseUrl) {
        this.onyxCloudDataHostBaseUrl = onyxCloudDataHostBaseUrl;
    }

    public void setOnyxContentHostBaseUrl(String onyxContentHostBaseUrl) {
        this.onyxContentHostBaseUrl = onyxContentHostBaseUrl;
    }

    public void setOnyxCouchbaseWSSHost(String onyxCouchbaseWSSHost) {
        this.onyxCouchbaseWSSHost = onyxCouchbaseWSSHost;
    }

    public void setOnyxHostBaseUrl(String onyxHostBaseUrl) {
        this.onyxHostBaseUrl = onyxHostBaseUrl;
    }

    public void setOnyxLogHostBaseUrl(String onyxLogHostBaseUrl) {
        this.onyxLogHostBaseUrl = onyxLogHostBaseUrl;
    }

    public void setOnyxMessageReplicator(String onyxMessageReplicator) {
        this.onyxMessageReplicator = onyxMessageReplicator;
    }

    public void setOnyxSend2BooxHostBaseUrl(String onyxSend2BooxHostBaseUrl) {
        this.onyxSend2BooxHostBaseUrl = onyxSend2BooxHostBaseUrl;
    }

    public void setShopBookUrl(String shopBookUrl) {
        this.shopBookUrl = shopBookUrl;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, e.g. onyxHostBaseUrl='null'.
        final StringBuilder builder = new StringBuilder("Cluster{");
        builder.append("onyxHostBaseUrl='");
        builder.append(onyxHostBaseUrl).append('\'').append(", onyxCloudDataHostBaseUrl='");
        builder.append(onyxCloudDataHostBaseUrl).append('\'').append(", onyxLogHostBaseUrl='");
        builder.append(onyxLogHostBaseUrl).append('\'').append(", onyxContentHostBaseUrl='");
        builder.append(onyxContentHostBaseUrl).append('\'').append(", onyxSend2BooxHostBaseUrl='");
        builder.append(onyxSend2BooxHostBaseUrl).append('\'').append(", onyxCouchbaseWSSHost='");
        builder.append(onyxCouchbaseWSSHost).append('\'').append(", onyxMessageReplicator='");
        builder.append(onyxMessageReplicator).append('\'').append(", shopBookUrl='");
        return builder.append(shopBookUrl).append('\'').append('}').toString();
    }

    /**
     * True only when every address except onyxMessageReplicator is non-blank; the replicator may
     * be missing without failing the check.
     */
    public boolean validCheck() {
        return StringUtils.isNotBlank(onyxHostBaseUrl) &&
                StringUtils.isNotBlank(onyxCloudDataHostBaseUrl) &&
                StringUtils.isNotBlank(onyxLogHostBaseUrl) &&
                StringUtils.isNotBlank(onyxContentHostBaseUrl) &&
                StringUtils.isNotBlank(onyxSend2BooxHostBaseUrl) &&
                StringUtils.isNotBlank(onyxCouchbaseWSSHost) &&
                StringUtils.isNotBlank(shopBookUrl);
    }
}
