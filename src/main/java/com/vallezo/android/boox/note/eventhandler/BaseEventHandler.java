/*
 * Gives event handlers a shared EventBusHolder: onActivate registers the instance with it and
 * onDeactivate unregisters it. This ties subclasses' @Subscribe methods to the bus between those
 * two calls.
 */
package com.vallezo.android.boox.note.eventhandler;

import com.vallezo.android.sdk.utils.EventBusHolder;

public abstract class BaseEventHandler implements EventHandler {

    private EventBusHolder eventBusHolder;

    public BaseEventHandler(EventBusHolder bus) {
        eventBusHolder = bus;
    }

    public EventBusHolder getEventBusHolder() {
        return eventBusHolder;
    }

    @Override
    public void onActivate() {
        getEventBusHolder().register(this);
    }

    @Override
    public void onDeactivate() {
        getEventBusHolder().unregister(this);
    }

}
