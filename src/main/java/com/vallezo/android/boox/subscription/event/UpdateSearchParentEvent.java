/*
 * Event carrying one Feed; the field is declared after the constructor but is still set by it.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

public class UpdateSearchParentEvent {

    public UpdateSearchParentEvent(Feed model) {
        this.model = model;
    }

    public Feed model;
}
