/*
 * Maps an upstream value of any type to the ClearReplicatorDataAction captured at construction,
 * because apply accepts Object and never reads its argument.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.ClearReplicatorDataAction;

import io.reactivex.functions.Function;

public final class ClearReplicatorDataMapper implements Function<Object, ClearReplicatorDataAction> {
    public final ClearReplicatorDataAction action;

    public ClearReplicatorDataMapper(ClearReplicatorDataAction action) {
        this.action = action;
    }

    @Override
    public final ClearReplicatorDataAction apply(Object o) {
        return action;
    }

}
