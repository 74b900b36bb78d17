/*
 * Holds the identifying fields of a cluster (id, language, name, region) without any host
 * settings, built from a ServerInfo. As in ClusterInfo, setLang also overwrites clusterId, so
 * fromServerInfo, which sets the language after the id, ends with an id equal to the server's
 * lang.
 */
package com.vallezo.android.sdk.data.cluster.model;

import com.vallezo.android.sdk.data.ServerInfo;

public class ClusterKey {
    private String clusterId;
    private String lang;
    private String name;
    private String region;

    public static ClusterKey fromServerInfo(ServerInfo serverInfo) {
        return new ClusterKey()
                .setClusterId(serverInfo.getServerId())
                .setLang(serverInfo.getLang())
                .setName(serverInfo.getName())
                .setRegion(serverInfo.getRegion());
    }

    public String getClusterId() {
        return clusterId;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public ClusterKey setClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    /**
     * Overwrites clusterId too; call setClusterId afterwards to keep a distinct id.
     */
    public ClusterKey setLang(String lang) {
        this.lang = lang;
        setClusterId(lang);
        return this;
    }

    public ClusterKey setName(String name) {
        this.name = name;
        return this;
    }

    public ClusterKey setRegion(String region) {
        this.region = region;
        return this;
    }
}
