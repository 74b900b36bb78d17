/*
 * Base for reversible edits: each subclass applies its change in redo and reverses it in undo, for
 * one page or for a page list.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.boox.note.data.note.NotePage;

import java.util.List;

public abstract class Command {

    abstract public void redo(final NotePage page);

    abstract public void undo(final NotePage page);

    // allow to redo/undo across multiple pages.
    abstract public void redo(final List<NotePage> pageList);

    abstract public void undo(final List<NotePage> pageList);
}
