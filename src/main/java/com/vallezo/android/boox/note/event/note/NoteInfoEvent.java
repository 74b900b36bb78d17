package com.vallezo.android.boox.note.event.note;

import com.vallezo.android.sdk.scribble.data.NoteInfo;

/**
 * Carries the state of the open note after a render.
 */
public class NoteInfoEvent {

    public NoteInfo noteInfo;

    public NoteInfoEvent(final NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }
}
