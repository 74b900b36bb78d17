/*
 * Turns any List emission, of any element type or size including empty, into the
 * CloseFinishedDocReplicatorAction held since construction, typed as Object for the next RxJava
 * step.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.CloseFinishedDocReplicatorAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class CloseFinishedDocReplicatorMapper implements Function<List<?>, Object> {
    public final CloseFinishedDocReplicatorAction action;

    public CloseFinishedDocReplicatorMapper(CloseFinishedDocReplicatorAction action) {
        this.action = action;
    }

    @Override
    public final Object apply(List<?> items) {
        return action;
    }
    
}
