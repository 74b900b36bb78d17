/*
 * Event with a pushed flag that defaults to false and is set through a chainable setter.
 */
package com.vallezo.android.boox.note.event.sync;

public class DocShapeSyncFinishEvent {

    private boolean pushed;

    public DocShapeSyncFinishEvent() {
    }

    public boolean isPushed() {
        return pushed;
    }

    public DocShapeSyncFinishEvent setPushed(final boolean pushed) {
        this.pushed = pushed;
        return this;
    }
}
