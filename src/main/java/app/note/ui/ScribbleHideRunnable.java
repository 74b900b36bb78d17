/*
 * A task that, when run, calls the scribble fragment's static attachNoteViewOf with the fragment
 * held by the given scribble holder.
 */
package app.note.ui;

import com.vallezo.android.boox.note.ui.ScribbleFragment;

public final class ScribbleHideRunnable implements Runnable {
    public final ScribbleFragment.ScribbleHolder holder;

    @Override
    public final void run() {
        ScribbleFragment.attachNoteViewOf(this.holder.fragment);
    }

    public ScribbleHideRunnable(ScribbleFragment.ScribbleHolder scribbleHolder) {
        this.holder = scribbleHolder;
    }
}
