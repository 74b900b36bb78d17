/*
 * Wraps a Feed with a selection flag; both setters return this, so an instance can be built in one
 * chain.
 */
package com.vallezo.android.boox.subscription.data;

import com.vallezo.android.boox.subscription.model.Feed;

public class SelectableFeed {
    public Feed feed;
    public boolean selected;

    public SelectableFeed setFeed(Feed feed) {
        this.feed = feed;
        return this;
    }

    public SelectableFeed setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
