/*
 * Acts as a shared, stateless RxJava mapping function. It hands the incoming observable to the
 * subscription action's asObservableSource and then emits that same observable reference.
 */
package app.subscription.action.listener;

import com.vallezo.android.boox.subscription.action.CreateOnyxSubscriptionAction;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class CreateSubscriptionObservableFunction  implements Function {
    public static final CreateSubscriptionObservableFunction INSTANCE = new CreateSubscriptionObservableFunction();

    @Override
    public final Object apply(Object obj) throws Exception {
        // Input that is not an Observable throws ClassCastException, which RxJava turns into an
        // error.
        Observable observable = (Observable) obj;
        CreateOnyxSubscriptionAction.asObservableSource(observable);
        return observable;
    }
}
