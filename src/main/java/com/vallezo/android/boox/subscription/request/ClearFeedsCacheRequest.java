/*
 * Empties the whole local Feed table through StoreUtils.clearTable and returns true; an exception
 * from the clear reaches the caller rather than turning into false.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class ClearFeedsCacheRequest extends RxBaseRequest<Boolean> {
    @Override
    public Boolean execute() throws Exception {
        StoreUtils.clearTable(Feed.class);
        return true;
    }
}
