/*
 * A dialog button listener that finishes the scribble fragment's host activity for any button it
 * is set on, because the which argument is never consulted.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.vallezo.android.boox.note.ui.ScribbleFragment;

public final class ScribbleFinishDialogListener implements DialogInterface.OnClickListener {
    public final ScribbleFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.requireActivity().finish();
    }

    public ScribbleFinishDialogListener(ScribbleFragment scribbleFragment) {
        this.fragment = scribbleFragment;
    }
}
