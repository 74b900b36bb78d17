/*
 * Chainable event holding a Feed and an int source type; both setters return this, so an instance
 * is built by chaining them after the no-argument constructor.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

public class StartGroupSelectEvent {

    public Feed feed;
    public int sourceType;

    public StartGroupSelectEvent setFeed(Feed feed) {
        this.feed = feed;
        return this;
    }

    public StartGroupSelectEvent setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
