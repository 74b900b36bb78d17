/*
 * Handler with all BaseHandler defaults, used as HandlerManager's NONE and fallback handler.
 */
package com.vallezo.android.boox.note.handler.common;

import org.greenrobot.eventbus.EventBus;

public class EmptyHandler extends BaseHandler {

    public EmptyHandler(EventBus bus) {
        super(bus);
    }

}
