/*
 * Click listener that dismisses the stored ExpandPopupWindow whenever its attached view is
 * clicked, regardless of which view that is.
 */
package app.view.listener;

import android.view.View;

import com.vallezo.android.boox.common.view.ExpandPopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {

    public final ExpandPopupWindow popupWindow;

    public PopupDismissClickListener(ExpandPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
    }

}
