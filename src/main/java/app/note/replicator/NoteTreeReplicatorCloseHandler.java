/*
 * Replaces every emitted value with the CloseNoteTreeReplicatorAction supplied at construction;
 * the input is never read, so its type does not matter.
 */
package app.note.replicator;

import com.vallezo.android.boox.note.action.replicator.CloseNoteTreeReplicatorAction;

import io.reactivex.functions.Function;

public final class NoteTreeReplicatorCloseHandler implements Function {
    public final CloseNoteTreeReplicatorAction action;

    public NoteTreeReplicatorCloseHandler(final CloseNoteTreeReplicatorAction action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object baseReplicator) {
        return this.action;
    }
}
