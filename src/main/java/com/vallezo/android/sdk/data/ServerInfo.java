package com.vallezo.android.sdk.data;

import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

/**
 * One selectable server as the index service lists it and as feedback reports it: its id,
 * language, name, region, hosts and object-storage settings. Setters return this for chaining.
 */
public class ServerInfo implements Serializable {
    private String serverId;
    private String lang;
    private String name;
    private String region;
    private ClusterHost host;
    private OssConfigInfo ossConfig;

    public String getServerId() {
        return serverId;
    }

    public ServerInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public ServerInfo setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getName() {
        return name;
    }

    public ServerInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public ServerInfo setRegion(String region) {
        this.region = region;
        return this;
    }

    public ClusterHost getHost() {
        return host;
    }

    public ServerInfo setHost(ClusterHost host) {
        this.host = host;
        return this;
    }

    public OssConfigInfo getOssConfig() {
        return ossConfig;
    }

    public ServerInfo setOssConfig(OssConfigInfo ossConfig) {
        this.ossConfig = ossConfig;
        return this;
    }

    /**
     * A server can be used only when it has an id and hosts.
     */
    public boolean isValid() {
        return StringUtils.isNotBlank(serverId) && host != null;
    }
}
