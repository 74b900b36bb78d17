/*
 * Stateless RxJava mapping function that passes the incoming list to the delete-selection action
 * and then always emits Boolean.TRUE.
 */
package app.subscription.action.listener;

import com.vallezo.android.boox.subscription.action.DeleteSelectionAction;

import io.reactivex.functions.Function;

public final class DeleteSelectionFunction implements Function {
    public static final DeleteSelectionFunction INSTANCE = new DeleteSelectionFunction();

    @Override
    public final Object apply(Object list) throws Exception {
        DeleteSelectionAction.onSelectionDeleted(list);
        // The result does not depend on the list's contents; only an exception changes the
        // outcome.
        return Boolean.TRUE;
    }
}
