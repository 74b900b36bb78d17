/*
 * Event carrying one source Feed, set by the constructor and read directly.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

public class StartSourceContentEvent {

    public Feed source;

    public StartSourceContentEvent(Feed source) {
        this.source = source;
    }
}
