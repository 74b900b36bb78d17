/*
 * Saves one FeedCollection to SubscriptionDatabase on the data single scheduler and emits true
 * once the write call returns; an exception thrown by the store reaches subscribers as an error.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.model.FeedCollection;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

import java.util.Collections;

public class AddFeedCollectionAction extends RxBaseAction<Boolean> {

    private final FeedCollection collection;

    public AddFeedCollectionAction(FeedCollection collection) {
        this.collection = collection;
    }

    private boolean saveCollectionLocally(FeedCollection collection) {
        StoreUtils.saveToLocal(SubscriptionDatabase.class, Collections.singletonList(collection));
        // The result is always true; it only signals that the save call finished without throwing.
        return true;
    }

    @Override
    public Observable<Boolean> create() {
        // There is no switch back to the main thread, so subscribers receive the result on the
        // data scheduler.
        return Observable.just(collection)
                .observeOn(SubscriptionBundle.instance().getDataSingleScheduler())
                .map(this::saveCollectionLocally);
    }

}
