/*
 * Dialog key listener that forwards every key event, with its dialog and key code, to
 * CreateCloudFileFromUriAction.onKeyEvent.
 */
package app.action.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vallezo.android.boox.common.action.CreateCloudFileFromUriAction;

public final class CloudFileKeyListener implements DialogInterface.OnKeyListener {

    public final CreateCloudFileFromUriAction cloudFileAction;

    public CloudFileKeyListener(CreateCloudFileFromUriAction cloudFileAction) {
        this.cloudFileAction = cloudFileAction;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        this.cloudFileAction.onKeyEvent(dialog, keyCode, event);
        // Returning false marks the event as not consumed, so the dialog still applies its own
        // default key handling after the action has seen it.
        return false;
    }

}
