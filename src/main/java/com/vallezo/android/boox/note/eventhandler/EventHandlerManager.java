/*
 * Builds one BaseEventHandler per EventHandlerType and keeps them in a map. It drives their
 * lifecycle together: start activates each handler and quit deactivates each. The only type is
 * TOUCH_EVENT, which gets a TouchEventHandler bound to the EventBusHolder of the NoteBundle
 * singleton.
 */
package com.vallezo.android.boox.note.eventhandler;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.sdk.utils.EventBusHolder;

import java.util.HashMap;
import java.util.Map;

public class EventHandlerManager {

    public enum EventHandlerType {
        TOUCH_EVENT
    }

    private final Map<EventHandlerType, BaseEventHandler> handlers = new HashMap<>();

    public EventHandlerManager() {
        initHandlers();
    }

    private EventBusHolder obtainEventBusHolder() {
        return getNoteBundle().getEventBusHolder();
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    private void initHandlers() {
        // This runs from the constructor, so NoteBundle.getInstance() must already supply its bus
        // holder when the manager is built.
        handlers.put(EventHandlerType.TOUCH_EVENT, new TouchEventHandler(obtainEventBusHolder()));
    }

    public BaseEventHandler getEventHandler(final EventHandlerType type) {
        return handlers.get(type);
    }

    public void quit(){
        for (Map.Entry<EventHandlerType, BaseEventHandler> entry : handlers.entrySet()) {
            entry.getValue().onDeactivate();
        }
    }

    public void start(){
        for (Map.Entry<EventHandlerType, BaseEventHandler> entry : handlers.entrySet()) {
            entry.getValue().onActivate();
        }
    }

}
