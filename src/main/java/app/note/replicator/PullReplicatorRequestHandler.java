/*
 * Mapping step that casts each emission to StartPullNoteReplicatorRequest, hands it to the stored
 * action's afterRequestTemplates, and then emits that stored action rather than the request.
 */
package app.note.replicator;

import com.vallezo.android.boox.note.action.replicator.StartPullNoteReplicatorAction;
import com.vallezo.android.boox.note.request.replicator.StartPullNoteReplicatorRequest;

import io.reactivex.functions.Function;

public final class PullReplicatorRequestHandler implements Function {
    public final StartPullNoteReplicatorAction action;

    public PullReplicatorRequestHandler(final StartPullNoteReplicatorAction action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object startRequest) {
        // Input of another type fails here with ClassCastException.
        this.action.afterRequestTemplates((StartPullNoteReplicatorRequest) startRequest);
        return this.action;
    }
}
