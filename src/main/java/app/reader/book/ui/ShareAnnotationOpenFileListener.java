/*
 * Dialog button listener that opens the shared item through ActivityUtil.openFile, using the
 * activity context held by the dialog action.
 */
package app.reader.book.ui;

import android.content.DialogInterface;

import com.vallezo.android.boox.reader.ui.book.ShareAnnotationFragment.DialogAction;
import com.vallezo.android.sdk.base.utils.ActivityUtil;

public final class ShareAnnotationOpenFileListener implements DialogInterface.OnClickListener {
    public final DialogAction shareAction;

    public ShareAnnotationOpenFileListener(DialogAction shareAction) {
        this.shareAction = shareAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The context and item are read from the action at click time, so the item opened is
        // whatever getItem returns then. The dialog and which arguments are ignored.
        ActivityUtil.openFile(this.shareAction.activityContext, this.shareAction.getItem(), null);
    }
}
