/*
 * Click listener that routes a click on its attached view to the IMActivity's onBackPressed, so
 * the click takes the same path as the Back key.
 */
package app.feedback.im.listener;

import android.view.View;

import com.vallezo.android.boox.feedback.ui.IMActivity;

public final class IMBackClickListener implements View.OnClickListener {

    public final IMActivity activity;
    public IMBackClickListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

}
