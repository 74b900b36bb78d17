/*
 * Mapping step that discards its input and always returns the CloseNoteReplicatorAction given to
 * its constructor, so the stream continues with that action instead of the emitted value.
 */
package app.note.replicator;

import com.vallezo.android.boox.note.action.replicator.CloseNoteReplicatorAction;

import io.reactivex.functions.Function;

public final class NoteReplicatorCloseHandler implements Function {
    public final CloseNoteReplicatorAction action;

    public NoteReplicatorCloseHandler(final CloseNoteReplicatorAction closeNoteReplicatorAction) {
        this.action = closeNoteReplicatorAction;
    }

    @Override
    public final Object apply(Object replicatorManager) {
        return this.action;
    }
}
