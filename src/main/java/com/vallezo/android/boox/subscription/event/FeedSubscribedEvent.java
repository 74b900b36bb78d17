/*
 * Event pairing a Feed with a subscribed flag, both stored as given by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

public class FeedSubscribedEvent {
    public Feed model;
    public boolean subscribed;

    public FeedSubscribedEvent(Feed model, boolean subscribed) {
        this.model = model;
        this.subscribed = subscribed;
    }
}
