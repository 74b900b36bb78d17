/*
 * Leaves selection mode on every touch of the view, for any MotionEvent action, including each
 * move, and returns false.
 */
package app.transfer.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;

public final class SearchSelectionTouchListener implements View.OnTouchListener {
    public final BaseSearchFragment fragment;

    public SearchSelectionTouchListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning false leaves the touch unconsumed, so the view still gets its normal handling
     * after selection mode ends.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.quitSelectionMode();
        return false;
    }
}
