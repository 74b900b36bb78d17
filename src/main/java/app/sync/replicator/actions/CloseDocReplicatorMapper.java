/*
 * Lets an RxJava map step replace each DocReplicator with the CloseDocReplicatorAction fixed at
 * construction.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.CloseDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.DocReplicator;

import io.reactivex.functions.Function;

public final class CloseDocReplicatorMapper implements Function<DocReplicator, CloseDocReplicatorAction> {
    public final CloseDocReplicatorAction action;

    public CloseDocReplicatorMapper(CloseDocReplicatorAction action) {
        this.action = action;
    }

    /**
     * The DocReplicator is not read, so every emission maps to the same action.
     */
    @Override
    public final CloseDocReplicatorAction apply(DocReplicator target) {
        return action;
    }

}
