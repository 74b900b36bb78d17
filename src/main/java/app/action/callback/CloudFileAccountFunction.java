/*
 * RxJava mapping step that hands the captured item list and the incoming account model to
 * CreateCloudFileFromUriAction.identityList, then emits that same list instance.
 */
package app.action.callback;

import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.action.CreateCloudFileFromUriAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class CloudFileAccountFunction<E> implements Function<OnyxAccountModel, List<E>> {

    public final List<E> items;

    public CloudFileAccountFunction(final List<E> items) {
        this.items = items;
    }

    @Override
    public final List<E> apply(final OnyxAccountModel accountModel) throws Exception {
        CreateCloudFileFromUriAction.identityList(items, accountModel);
        // Downstream receives the exact list reference passed to the constructor, not a copy made
        // here.
        return items;
    }
}
