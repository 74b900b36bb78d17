/*
 * An RxJava mapping step that follows adding a note-document commit point, replacing that action
 * in the stream with the replicator info captured at construction so downstream steps work with
 * the info.
 */
package app.note.sync;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.sync.action.commit.AddNoteDocCommitPointAction;

import io.reactivex.functions.Function;

public final class ReplicatorInfoFunction implements Function {
    public final ReplicatorInfo info;

    @Override
    public final Object apply(Object input) {
        AddNoteDocCommitPointAction action = (AddNoteDocCommitPointAction) input;
        // The commit action result is dropped; the stored info is passed on.
        return this.info;
    }

    public ReplicatorInfoFunction(ReplicatorInfo replicatorInfo) {
        this.info = replicatorInfo;
    }
}
