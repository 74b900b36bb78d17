/*
 * Stateless RxJava map step, shared through INSTANCE, that hands each product to
 * RePushProductAction.passProduct and emits the same product.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.sdk.data.model.PushProduct;

import io.reactivex.functions.Function;

public final class RePushProductFunction implements Function<PushProduct, PushProduct> {
    public static final RePushProductFunction INSTANCE = new RePushProductFunction();

    @Override
    public final PushProduct apply(final PushProduct pushProduct) throws Exception {
        RePushProductAction.passProduct(pushProduct);
        return pushProduct;
    }
}
