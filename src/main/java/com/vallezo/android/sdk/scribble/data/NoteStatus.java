/*
 * Holds the note lifecycle state for the whole process in one static AtomicInteger, so every
 * caller sees the same state. Each public setter moves straight to its state without checking the
 * previous one, and the two queries read it.
 */
package com.vallezo.android.sdk.scribble.data;

import java.util.concurrent.atomic.AtomicInteger;

public class NoteStatus {
    private static final int STATE_CLOSED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_BACKUP = 3;
    private static final int STATE_RESTORE = 4;

    /**
     * Starts closed; the atomic holder lets threads see each other's latest writes.
     */
    private static AtomicInteger state = new AtomicInteger(NoteStatus.STATE_CLOSED);

    private static void setState(int s) {
        state.set(s);
    }

    public static void backupNote() {
        setState(NoteStatus.STATE_BACKUP);
    }

    public static void closeNote() {
        setState(NoteStatus.STATE_CLOSED);
    }

    public static boolean isBackupRestoring() {
        // True for both backup and restore; running, paused and closed count as neither.
        return state.get() == NoteStatus.STATE_BACKUP || state.get() == NoteStatus.STATE_RESTORE;
    }

    public static boolean isNoteRunning() {
        return state.get() == NoteStatus.STATE_RUNNING;
    }

    public static void pauseNote() {
        setState(NoteStatus.STATE_PAUSED);
    }

    public static void restoreNote() {
        setState(NoteStatus.STATE_RESTORE);
    }

    public static void resumeNote() {
        setState(NoteStatus.STATE_RUNNING);
    }
}
