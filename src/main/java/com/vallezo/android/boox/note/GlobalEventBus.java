/*
 * Single shared wrapper around one EventBusHolder. Post, register and unregister all delegate to
 * that holder, so subscribers registered here receive the events posted here.
 */
package com.vallezo.android.boox.note;

import com.vallezo.android.sdk.utils.EventBusHolder;

public class GlobalEventBus {

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final GlobalEventBus instance = new GlobalEventBus();
    private EventBusHolder eventBusHolder = new EventBusHolder();

    public static GlobalEventBus getInstance() {
        return instance;
    }

    public EventBusHolder getEventBusHolder() {
        return eventBusHolder;
    }

    public void post(Object event) {
        getEventBusHolder().post(event);
    }

    public void register(Object subscriber) {
        getEventBusHolder().register(subscriber);
    }

    public void unregister(Object subscriber) {
        getEventBusHolder().unregister(subscriber);
    }
}
