/*
 * Key listener for a dialog that passes every key event, with the stored context and click
 * listener, to DialogUtils.handleBackKey.
 */
package app.sync.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vallezo.android.boox.note.utils.DialogUtils;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final Context context;
    public final DialogInterface.OnClickListener clickListener;

    public DialogKeyListener(Context context, DialogInterface.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // All key codes are forwarded, and handleBackKey receives the raw key code and event to
        // decide what to do.
        DialogUtils.handleBackKey(context, clickListener, dialog, keyCode, event);
        // Returning false reports the event as not consumed, so Android's default dialog key
        // handling still runs afterwards.
        return false;
    }
}
