/*
 * Click listener that closes the FeedBackLogDialog it was built with by calling dismiss when its
 * attached view is clicked.
 */
package app.feedback.log.listener;

import android.view.View;

import com.vallezo.android.boox.feedback.dialog.FeedBackLogDialog;

public final class FeedBackLogDismissListener implements View.OnClickListener {

    public final FeedBackLogDialog dialog;

    public FeedBackLogDismissListener(final FeedBackLogDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
