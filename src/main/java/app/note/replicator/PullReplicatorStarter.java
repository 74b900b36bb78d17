/*
 * Calls afterActionFonts on the stored StartPullNoteReplicatorAction with the emitted
 * StartPullNoteReplicatorAction as the argument; the emitted one is only an argument, and the
 * stored one always continues downstream.
 */
package app.note.replicator;

import com.vallezo.android.boox.note.action.replicator.StartPullNoteReplicatorAction;

import io.reactivex.functions.Function;

public final class PullReplicatorStarter implements Function {
    public final StartPullNoteReplicatorAction action;

    public PullReplicatorStarter(final StartPullNoteReplicatorAction startPullNoteReplicatorAction) {
        this.action = startPullNoteReplicatorAction;
    }

    @Override
    public final Object apply(final Object action) {
        this.action.afterActionFonts((StartPullNoteReplicatorAction) action);
        return this.action;
    }
}
