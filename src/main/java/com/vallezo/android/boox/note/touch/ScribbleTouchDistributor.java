/*
 * Fans each touch event out to four detectors: the pinch detector driving ZoomGestureListener,
 * MoveGestureDetector for panning, PageGestureDetector for swipes, and a GestureDetector with
 * SimpleGestureListener for taps and long presses. Each detector keeps its own state, and the two
 * setters hand a listener to the move and page detectors.
 */
package com.vallezo.android.boox.note.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.vallezo.android.sdk.utils.ResManager;

public class ScribbleTouchDistributor {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final MoveGestureDetector moveDetector;
    private final PageGestureDetector pageDetector;

    public ScribbleTouchDistributor() {
        scaleDetector = new ScribbleScaleGestureDetector(ResManager.getAppContext(), new ZoomGestureListener());
        gestureDetector = new GestureDetector(ResManager.getAppContext(), new SimpleGestureListener());
        moveDetector = new MoveGestureDetector();
        pageDetector = new PageGestureDetector();
    }

    /**
     * Every detector sees every event in this fixed order, whatever the others return; their
     * results are ignored and false is always returned.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        scaleDetector.onTouchEvent(motionEvent);
        moveDetector.onTouchEvent(motionEvent);
        pageDetector.onTouchEvent(motionEvent);
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    /**
     * The move detector's listener receives the edge swipes it forwards while zoomed.
     */
    public ScribbleTouchDistributor setMoveTouchEventListener(PageGestureDetector.OnPageTouchEventListener onPageTouchEventListener) {
        moveDetector.setPageTouchEventListener(onPageTouchEventListener);
        return this;
    }

    public ScribbleTouchDistributor setPageTouchEventListener(PageGestureDetector.OnPageTouchEventListener onPageTouchEventListener) {
        pageDetector.setPageTouchEventListener(onPageTouchEventListener);
        return this;
    }

}
