/*
 * Maps each emission to the stored StopNoteTreeReplicatorAction and ignores the input, so a stream
 * of replicators becomes a stream of that one action.
 */
package app.note.replicator;

import com.vallezo.android.boox.note.action.replicator.StopNoteTreeReplicatorAction;

import io.reactivex.functions.Function;

public final class NoteTreeReplicatorStopHandler implements Function {
    public final StopNoteTreeReplicatorAction action;

    public NoteTreeReplicatorStopHandler(final StopNoteTreeReplicatorAction action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object baseReplicator) {
        return this.action;
    }
}
