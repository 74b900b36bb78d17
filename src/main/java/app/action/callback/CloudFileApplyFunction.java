/*
 * Pass-through mapping step in which each emitted value is first given to the action's
 * onProgressResult as a side effect, then emitted unchanged, so the stream's type and contents
 * stay the same.
 */
package app.action.callback;

import com.vallezo.android.boox.common.action.CreateCloudFileFromUriAction;

import io.reactivex.functions.Function;

public final class CloudFileApplyFunction<T> implements Function<T, T> {

    public final CreateCloudFileFromUriAction cloudFileAction;

    public CloudFileApplyFunction(final CreateCloudFileFromUriAction action) {
        this.cloudFileAction = action;
    }

    @Override
    public final T apply(T result) {
        this.cloudFileAction.onProgressResult(result);
        return result;
    }

}
