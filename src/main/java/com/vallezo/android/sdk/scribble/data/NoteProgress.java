/*
 * Serializable progress record for a pass over a set of notes and their pages, built with chained
 * setters that each return this. getProgress derives a percentage from the note index and count
 * and is kept out of fastjson output and input.
 */
package com.vallezo.android.sdk.scribble.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NoteProgress implements Serializable {
    private static final long serialVersionUID = -6928829222870471729L;

    public int pageIndex;
    public int pageCount;
    public int noteIndex;
    public int noteCount;
    public String noteTitle;
    public boolean finished;


    /**
     * Kept out of JSON in both directions, so the derived percentage is never stored as a field.
     */
    @JSONField(serialize = false, deserialize = false)
    public float getProgress() {
        // With no notes the result is 0 rather than a division by zero; otherwise noteIndex 3 of
        // noteCount 12 gives 3 * 1.0f / 12 * 100 = 25.0.
        if (noteCount == 0) {
            return 0;
        }
        return noteIndex * 1.0f / noteCount * 100f;
    }

    public boolean isFinished() {
        return finished;
    }

    public NoteProgress setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public NoteProgress setNoteCount(int noteCount) {
        this.noteCount = noteCount;
        return this;
    }

    public NoteProgress setNoteIndex(int noteIndex) {
        this.noteIndex = noteIndex;
        return  this;
    }

    public NoteProgress setNoteTitle(String title) {
        this.noteTitle = title;
        return this;
    }

    public NoteProgress setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return  this;
    }

    public NoteProgress setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return  this;
    }
}
