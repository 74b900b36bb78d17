/*
 * Event with a public show flag; the show() and hide() factories build instances with true and
 * false respectively.
 */
package com.vallezo.android.boox.note.event.note;

public class NoteRenderDialogEvent {
    public boolean show;

    public NoteRenderDialogEvent(boolean show) {
        this.show = show;
    }

    public static NoteRenderDialogEvent show() {
        return new NoteRenderDialogEvent(true);
    }

    public static NoteRenderDialogEvent hide() {
        return new NoteRenderDialogEvent(false);
    }
}
