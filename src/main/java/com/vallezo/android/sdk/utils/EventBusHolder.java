package com.vallezo.android.sdk.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * A private EventBus for one part of the app. Registering twice or unregistering a subscriber
 * that isn't registered is harmless.
 */
public class EventBusHolder {

    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public EventBus getEventBus() {
        return eventBus;
    }

    public void register(Object subscriber) {
        EventBusUtils.ensureRegister(eventBus, subscriber);
    }

    public void unregister(Object subscriber) {
        EventBusUtils.ensureUnregister(eventBus, subscriber);
    }

    public void post(Object event) {
        EventBusUtils.safelyPostEvent(eventBus, event);
    }
}
