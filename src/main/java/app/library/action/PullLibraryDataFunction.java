/*
 * Maps each item emitted by an RxJava stream to the single pull action supplied at construction,
 * so the next stage in the chain works on that action.
 */
package app.library.action;

import com.vallezo.android.boox.reader.doc.action.HandlePullLibraryDataAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class PullLibraryDataFunction implements Function {
    public final HandlePullLibraryDataAction pullAction;

    public PullLibraryDataFunction(HandlePullLibraryDataAction pullAction) {
        this.pullAction = pullAction;
    }

    // The emitted list is ignored; the action itself is passed on.
    @Override
    public final Object apply(Object docList) {
        // requireNonNull makes a null action fail here with a NullPointerException, not further
        // down the chain.
        return Objects.requireNonNull(this.pullAction);
    }
}
