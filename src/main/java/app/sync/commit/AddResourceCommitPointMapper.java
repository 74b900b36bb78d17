/*
 * Lets an RxJava map step swap each NoteCommitPointModel for the AddResourceCommitPointAction
 * fixed at construction, so the stream goes on carrying that action.
 */
package app.sync.commit;

import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.sync.action.commit.AddResourceCommitPointAction;

import io.reactivex.functions.Function;

public final class AddResourceCommitPointMapper implements Function<NoteCommitPointModel, AddResourceCommitPointAction> {
    public final AddResourceCommitPointAction action;

    public AddResourceCommitPointMapper(AddResourceCommitPointAction action) {
        this.action = action;
    }

    /**
     * The commit point is ignored, so three emitted commit points give the same action instance
     * three times.
     */
    @Override
    public final AddResourceCommitPointAction apply(NoteCommitPointModel commitPoint) {
        return action;
    }

}
