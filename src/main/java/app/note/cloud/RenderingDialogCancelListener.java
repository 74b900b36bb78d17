/*
 * Dialog button listener tied to one ShowRenderingDialogAction: a click calls dispose and then
 * exitRendering on that action, whichever button was pressed.
 */
package app.note.cloud;

import android.content.DialogInterface;

import com.vallezo.android.boox.note.action.common.ShowRenderingDialogAction;

public final class RenderingDialogCancelListener implements DialogInterface.OnClickListener {
    public final ShowRenderingDialogAction action;

    public RenderingDialogCancelListener(final ShowRenderingDialogAction showRenderingDialogAction) {
        this.action = showRenderingDialogAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.dispose();
        this.action.exitRendering();
    }
}
