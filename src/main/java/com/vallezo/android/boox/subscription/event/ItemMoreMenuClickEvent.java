package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

/**
 * Event carrying the Feed for a more-menu click, set by the constructor.
 */
public class ItemMoreMenuClickEvent {

    public Feed model;

    public ItemMoreMenuClickEvent(Feed model) {
        this.model = model;
    }
}
