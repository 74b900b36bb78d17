/*
 * Wraps a single WSS host string used for Couchbase connections. The default factories pick the
 * China, America or test constant from ClusterHost, fromServerInfo reads the host from a
 * ServerInfo's host set, and fromWSSHost wraps any given string; ClusterInfo also uses fromWSSHost
 * for its message hosts.
 */
package com.vallezo.android.sdk.data.cluster.model;

import com.vallezo.android.sdk.data.ClusterHost;
import com.vallezo.android.sdk.data.ServerInfo;

public class Couchbase {
    private String onyxCouchbaseWSSHost;

    public static Couchbase createDefaultAmericaCouchbase() {
        return new Couchbase().setOnyxCouchbaseWSSHost(ClusterHost.DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST);
    }

    public static Couchbase createDefaultChineseCouchbase() {
        return new Couchbase().setOnyxCouchbaseWSSHost(ClusterHost.DEFAULT_CHINESE_COUCH_BASE_WSS_HOST);
    }

    public static Couchbase createDefaultTestCouchbase() {
        return new Couchbase().setOnyxCouchbaseWSSHost(ClusterHost.DEFAULT_TEST_COUCH_BASE_WSS_HOST);
    }

    /**
     * Throws if the server info has no host set.
     */
    public static Couchbase fromServerInfo(final ServerInfo serverInfo) {
        return new Couchbase().setOnyxCouchbaseWSSHost(serverInfo.getHost().getOnyxCouchbaseWSSHost());
    }

    public static Couchbase fromWSSHost(final String wsHost) {
        return new Couchbase()
                .setOnyxCouchbaseWSSHost(wsHost);
    }

    public String getOnyxCouchbaseWSSHost() {
        return onyxCouchbaseWSSHost;
    }

    public Couchbase setOnyxCouchbaseWSSHost(String onyxCouchbaseWSSHost) {
        this.onyxCouchbaseWSSHost = onyxCouchbaseWSSHost;
        return this;
    }
}
