/*
 * Pinch-zoom detector for the note view that wraps ScaleGestureDetector, keeping stylus events
 * away from it and turning off quick scale.
 */
package com.vallezo.android.boox.note.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.sdk.utils.TouchUtils;

public class ScribbleScaleGestureDetector extends ScaleGestureDetector {

    public ScribbleScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
        // Quick scale would otherwise let a one-finger double-tap-and-drag zoom the page.
        super.setQuickScaleEnabled(false);
    }

    public NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Pen events return false without reaching the base detector, so a stylus never starts or
        // feeds a pinch.
        if (TouchUtils.isPenTouchType(motionEvent)) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchEnd();
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    private void onTouchEnd() {

    }

}
