// Replaces Couchbase Lite 3.x ReplicatorConfiguration.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public final class ReplicatorConfiguration extends AbstractReplicatorConfiguration {

    public ReplicatorConfiguration(Database database, Endpoint target) {
        super(database, target);
    }

    public ReplicatorConfiguration setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    /**
     * This stub keeps a null type, while the library throws on a null type.
     */
    public ReplicatorConfiguration setType(com.couchbase.lite.ReplicatorType type) {
        this.type = type;
        return this;
    }

    public ReplicatorConfiguration setContinuous(boolean continuous) {
        this.continuous = continuous;
        return this;
    }

    public ReplicatorConfiguration setChannels(List<String> channels) {
        this.channels = channels == null ? null : new ArrayList<>(channels);
        return this;
    }

    public ReplicatorConfiguration setPushFilter(ReplicationFilter filter) {
        this.pushFilter = filter;
        return this;
    }

    public ReplicatorConfiguration setPullFilter(ReplicationFilter filter) {
        this.pullFilter = filter;
        return this;
    }
}
