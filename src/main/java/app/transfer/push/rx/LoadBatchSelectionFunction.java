/*
 * Stateless RxJava map step, shared through INSTANCE, that hands each product to
 * LoadBatchSelectionPushProductAction.passProduct and emits it unchanged.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.LoadBatchSelectionPushProductAction;
import com.vallezo.android.sdk.data.model.PushProduct;

import io.reactivex.functions.Function;

public final class LoadBatchSelectionFunction implements Function<PushProduct, PushProduct> {
    public static final LoadBatchSelectionFunction INSTANCE = new LoadBatchSelectionFunction();

    @Override
    public final PushProduct apply(final PushProduct pushProduct) throws Exception {
        LoadBatchSelectionPushProductAction.passProduct(pushProduct);
        return pushProduct;
    }
}
