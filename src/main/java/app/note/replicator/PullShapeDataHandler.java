/*
 * Turns every emitted item into the HandlePullShapeDataAction held from construction; the input
 * value is ignored and never cast.
 */
package app.note.replicator;

import com.vallezo.android.boox.note.action.replicator.HandlePullShapeDataAction;

import io.reactivex.functions.Function;

public final class PullShapeDataHandler implements Function {
    public final HandlePullShapeDataAction action;

    public PullShapeDataHandler(final HandlePullShapeDataAction action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object replicatorData) {
        return this.action;
    }
}
