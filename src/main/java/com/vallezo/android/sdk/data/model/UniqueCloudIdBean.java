/*
 * Holds a cloud id together with a user id and a numeric fetch source. Each setter returns the
 * same instance, so values can be chained in one expression.
 */
package com.vallezo.android.sdk.data.model;

public class UniqueCloudIdBean {
    /**
     * Stays 0 until setFetchSource is called.
     */
    private int fetchSource;
    private String cloudId;
    private String userId;

    public String getCloudId() {
        return cloudId;
    }

    public int getFetchSource() {
        return fetchSource;
    }

    public String getUserId() {
        return userId;
    }

    public UniqueCloudIdBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UniqueCloudIdBean setCloudId(String cloudId) {
        this.cloudId = cloudId;
        return this;
    }

    public UniqueCloudIdBean setFetchSource(int fetchSource) {
        this.fetchSource = fetchSource;
        return this;
    }
}
