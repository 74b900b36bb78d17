/*
 * Stateless RxJava mapping function that hands each Feed to the subscription action's asFeed and
 * emits the same Feed object, so later steps keep working with it.
 */
package app.subscription.action.listener;

import com.vallezo.android.boox.subscription.action.CreateOnyxSubscriptionAction;
import com.vallezo.android.boox.subscription.model.Feed;

import io.reactivex.functions.Function;

public final class FeedSubscriptionFunction  implements Function {
    public static final FeedSubscriptionFunction INSTANCE = new FeedSubscriptionFunction();

    @Override
    public final Object apply(Object obj) throws Exception {
        // Input that is not a Feed throws ClassCastException.
        Feed feed = (Feed) obj;
        CreateOnyxSubscriptionAction.asFeed(feed);
        return feed;
    }
}
