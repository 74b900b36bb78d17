/*
 * Stateless RxJava mapping function that passes the incoming list to the delete-folders action and
 * then emits Boolean.TRUE.
 */
package app.subscription.action.listener;

import com.vallezo.android.boox.subscription.action.DeleteFoldersAction;

import io.reactivex.functions.Function;

public final class DeleteFoldersFunction  implements Function {
    public static final DeleteFoldersFunction INSTANCE = new DeleteFoldersFunction();

    @Override
    public final Object apply(Object list) throws Exception {
        DeleteFoldersAction.onFoldersDeleted(list);
        // If the call above throws, the exception replaces this result as an error.
        return Boolean.TRUE;
    }
}
