/*
 * Chainable event that pairs a Feed with an add-or-remove flag; setting the model also rewrites
 * that same Feed's source type, so the caller's object is changed.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

public class FavFeedChangeEvent {
    public Feed model;
    public boolean isAdd;

    public FavFeedChangeEvent setAdd(boolean add) {
        isAdd = add;
        return this;
    }

    /**
     * The field is assigned before the Feed is dereferenced, so a null argument throws
     * NullPointerException.
     */
    public FavFeedChangeEvent setModel(Feed model) {
        this.model = model;
        // 3 marks the feed as coming from favourites
        model.setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV);
        return this;
    }
}
