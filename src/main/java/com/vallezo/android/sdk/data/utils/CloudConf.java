package com.vallezo.android.sdk.data.utils;

/**
 * Where one cloud lives: its host, the API base URL the services are built on, and the name of its
 * file storage.
 */
public class CloudConf {
    private String hostBase;
    private String apiBase;
    private String cloudStorage;

    public CloudConf(String hostBase, String apiBase, String cloudStorage) {
        this.hostBase = hostBase;
        this.apiBase = apiBase;
        this.cloudStorage = cloudStorage;
    }

    public String getHostBase() {
        return hostBase;
    }

    public String getApiBase() {
        return apiBase;
    }

    public String getCloudStorage() {
        return cloudStorage;
    }
}
