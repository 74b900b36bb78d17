// Replaces Couchbase Lite 3.x AbstractReplicatorConfiguration: the replicator settings.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractReplicatorConfiguration {
    /** The older name of the replicator direction. */
    public enum ReplicatorType {
        PUSH_AND_PULL, PUSH, PULL
    }

    final Database database;
    final Endpoint target;
    Authenticator authenticator;
    com.couchbase.lite.ReplicatorType type = com.couchbase.lite.ReplicatorType.PUSH_AND_PULL;
    boolean continuous;
    List<String> channels;
    ReplicationFilter pushFilter;
    ReplicationFilter pullFilter;

    /**
     * Neither the database nor the target is checked for null here, unlike the library, which
     * throws on null.
     */
    AbstractReplicatorConfiguration(Database database, Endpoint target) {
        this.database = database;
        this.target = target;
    }

    List<String> channelsOrEmpty() {
        return channels == null ? new ArrayList<>() : channels;
    }
}
