/*
 * Event that passes a NoteProgress through a public mutable field set at construction.
 */
package com.vallezo.android.boox.note.event.note;

import com.vallezo.android.sdk.scribble.data.NoteProgress;

public class ExportProgressEvent {

    public NoteProgress progress;

    public ExportProgressEvent(NoteProgress progress) {
        this.progress = progress;
    }
}
