/*
 * Stateless button listener that dismisses whichever dialog it is attached to. One shared instance
 * serves all dialogs.
 */
package app.sync.dialog;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
