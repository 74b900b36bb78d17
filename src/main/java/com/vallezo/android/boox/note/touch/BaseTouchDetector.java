/*
 * Shared base for the note-view touch detectors. Subclasses implement onTouchEvent, and each
 * helper looks up the process-wide NoteBundle singleton again on every call rather than keeping a
 * reference to it.
 */
package com.vallezo.android.boox.note.touch;

import android.view.MotionEvent;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTouchDetector {

    public abstract boolean onTouchEvent(MotionEvent motionEvent);

    /**
     * An event counts as multi-touch when it carries two or more pointers, including an
     * ACTION_MOVE sent while a second finger is held down.
     */
    public boolean isMultiTouch(MotionEvent motionEvent) {
        return motionEvent.getPointerCount() > 1;
    }

    public EventBus getEventBus() {
        return getNoteBundle().getEventBus();
    }

    public NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    public NoteManager getNoteManager() {
        return getNoteBundle().getNoteManager();
    }
}
