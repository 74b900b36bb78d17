/*
 * A click listener that finishes the scribble fragment's host activity. requireActivity throws
 * IllegalStateException if the fragment is detached when clicked.
 */
package app.note.ui;

import android.view.View;

import com.vallezo.android.boox.note.ui.ScribbleFragment;

public final class ScribbleFinishClickListener implements View.OnClickListener {
    public final ScribbleFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().finish();
    }

    public ScribbleFinishClickListener(ScribbleFragment scribbleFragment) {
        this.fragment = scribbleFragment;
    }
}
