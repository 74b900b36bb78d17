/*
 * A click listener that triggers back navigation on the rich text fragment's host activity.
 * requireActivity throws IllegalStateException if the fragment is detached.
 */
package app.note.ui;

import android.view.View;

import com.vallezo.android.boox.note.ui.RichTextFragment;

public final class RichTextBackClickListener implements View.OnClickListener {
    public final RichTextFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().onBackPressed();
    }

    public RichTextBackClickListener(RichTextFragment richTextFragment) {
        this.fragment = richTextFragment;
    }
}
