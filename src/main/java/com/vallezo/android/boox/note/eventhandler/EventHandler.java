/*
 * Two lifecycle callbacks that EventHandlerManager invokes on each handler it holds.
 */
package com.vallezo.android.boox.note.eventhandler;

public interface EventHandler {

    void onActivate();

    void onDeactivate();

}
