/*
 * Holds the event bus and replicator type that a ReplicatorManager is built with. The type
 * defaults to NOTE and the bus to GlobalEventBus.getInstance(), and both setters return the config
 * for chaining.
 */
package com.vallezo.android.boox.sync.replicator.manager;

import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.data.replicate.ReplicatorType;

public class ReplicatorManagerConfig {

    private GlobalEventBus globalEventBus;
    /**
     * isReaderReplicator compares against this field, so only READER counts as a reader
     * replicator.
     */
    private ReplicatorType type = ReplicatorType.NOTE;

    public ReplicatorManagerConfig() {
        this(ReplicatorType.NOTE);
    }

    public ReplicatorManagerConfig(ReplicatorType replicatorType) {
        globalEventBus = GlobalEventBus.getInstance();
        setType(replicatorType);
    }

    public GlobalEventBus getGlobalEventBus() {
        return globalEventBus;
    }

    public ReplicatorType getType() {
        return type;
    }

    public boolean isReaderReplicator() {
        return getType() == ReplicatorType.READER;
    }

    public ReplicatorManagerConfig setGlobalEventBus(GlobalEventBus globalEventBus) {
        this.globalEventBus = globalEventBus;
        return this;
    }

    public ReplicatorManagerConfig setType(ReplicatorType type) {
        this.type = type;
        return this;
    }
}
