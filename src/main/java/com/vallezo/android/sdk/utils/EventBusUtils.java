/*
 * Null-tolerant wrappers around an EventBus that check the arguments, and for registration the
 * bus's current state, before calling through, so repeated or unmatched calls do nothing.
 */
package com.vallezo.android.sdk.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void ensureRegister(EventBus eventBus, Object subscriber) {
        // EventBus throws when one subscriber registers twice, hence the isRegistered check.
        if (eventBus != null && subscriber != null && !eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public static void ensureUnregister(EventBus eventBus, Object subscriber) {
        if (eventBus != null && subscriber != null && eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * Posts unless bus or event is null.
     */
    public static void safelyPostEvent(EventBus eventBus, Object event) {
        if (eventBus != null && event != null) {
            eventBus.post(event);
        }
    }
}
