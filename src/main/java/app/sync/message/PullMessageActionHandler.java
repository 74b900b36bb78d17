/*
 * Maps each emitted replicator to the HandlePullMessageAction stored at construction and ignores
 * the input, so the stream continues with that one action object.
 */
package app.sync.message;

import com.vallezo.android.boox.message.action.HandlePullMessageAction;

import io.reactivex.functions.Function;

public final class PullMessageActionHandler implements Function {
    public final HandlePullMessageAction action;

    public PullMessageActionHandler(final HandlePullMessageAction handlePullMessageAction) {
        this.action = handlePullMessageAction;
    }

    @Override
    public final Object apply(Object replicator) {
        return this.action;
    }
}
