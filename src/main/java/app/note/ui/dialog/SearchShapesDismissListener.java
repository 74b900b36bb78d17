/*
 * A click listener that dismisses the search shapes dialog it was created with, whatever view it
 * is attached to.
 */
package app.note.ui.dialog;

import android.view.View;

import com.vallezo.android.boox.note.ui.dialog.SearchShapesDialog;

public final class SearchShapesDismissListener implements View.OnClickListener {
    public final SearchShapesDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public SearchShapesDismissListener(SearchShapesDialog searchShapesDialog) {
        this.dialog = searchShapesDialog;
    }
}
