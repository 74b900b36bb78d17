/*
 * Pinch-zoom listener for the note view. onScaleBegin records the focus point, resets the relative
 * scale and takes baseScale from the current viewport scale. Each onScale that changes enough, and
 * comes late enough after the last applied step, multiplies the relative scale, clamps the
 * absolute scale between fit-screen and 16x, and sends a ZoomingRequest. onScaleEnd sends a
 * ZoomFinishAction with the final relative scale, and limit tips go through a throttled toast
 * filter.
 */
package com.vallezo.android.boox.note.touch;

import android.annotation.SuppressLint;
import android.view.ScaleGestureDetector;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.SimpleNoteAction;
import com.vallezo.android.boox.note.action.zoom.ZoomFinishAction;
import com.vallezo.android.boox.note.request.note.zoom.ZoomingRequest;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.rx.RxFilter;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.utils.Debug;

public class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * An onScale whose factor lies within 0.03 of the last applied factor is skipped.
     */
    private static final float SCALE_FACTOR_THRESHOLD = 0.03f;
    /**
     * At most one applied scale step per 50 ms.
     */
    private static final int SCALE_INTERVAL_MS = 50;
    /**
     * Relative scale since onScaleBegin; the absolute scale is baseScale times this value.
     */
    private float lastScale = 1.0f;
    private float currentScale = 1.0f;
    private float baseScale = 1.0f;
    private float lastScaleFactor = 1.0f;
    private long lastScaleTime = System.currentTimeMillis();
    private TouchPoint focusPoint = new TouchPoint();
    private final RxFilter<Integer> tipFilter = new RxFilter<>();

    public ZoomGestureListener() {
        // throttleFirst shows the first tip in each DEFAULT_LONG_DURATION window and drops the
        // repeats, so a pinch held at a limit doesn't flood toasts.
        tipFilter.subscribeThrottleFirst(RxView.DEFAULT_LONG_DURATION, resID -> ToastUtils.show(resID.intValue()));
    }

    private boolean shouldSkipScale(ScaleGestureDetector scaleGestureDetector) {
        if (Math.abs(scaleGestureDetector.getScaleFactor() - lastScaleFactor) <= SCALE_FACTOR_THRESHOLD) {
            return true;
        }
        return System.currentTimeMillis() - lastScaleTime < SCALE_INTERVAL_MS;
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    private NoteManager getNoteManager() {
        return getNoteBundle().getNoteManager();
    }

    private RenderMeasure getRenderMeasure() {
        return getNoteBundle().getRenderMeasure();
    }

    private boolean handleScale(ScaleGestureDetector scaleGestureDetector) {
        if (!supportsZoom()) {
            return false;
        }
        if (shouldSkipScale(scaleGestureDetector)) {
            return false;
        }
        applyScale(scaleGestureDetector);
        // Recorded only for applied steps, so both skip tests compare against the last step that
        // took effect.
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        lastScaleTime = System.currentTimeMillis();
        return true;
    }

    @SuppressLint("CheckResult")
    private void applyScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Example: baseScale 2, lastScale 1.5 and factor 1.2 give newScale 1.8 and realScale 3.6,
        // inside the range, so currentScale becomes 1.8; a realScale of 20 instead gives
        // currentScale 16 / 2 = 8.
        float newScale = scaleFactor * lastScale;
        float realScale = baseScale * newScale;
        RenderMeasure renderMeasure = getRenderMeasure();
        // Below fit-screen, the relative scale is chosen so that baseScale times it lands exactly
        // on fit-screen.
        if (realScale < renderMeasure.getFitScreenScale()) {
            currentScale = renderMeasure.getFitScreenScale() / baseScale;
            showScaleTip(R.string.scale_min_tips);
            Debug.e(getClass(), "curScale:" + currentScale);
        } else if (realScale > 16.0f) {
            // 16x is the maximum zoom scale
            currentScale = 16.0f / baseScale;
            showScaleTip(R.string.scale_max_tips);
        } else {
            currentScale = newScale;
        }
        // The clamped value becomes the base for the next step, so pinching past a limit doesn't
        // build up beyond it.
        lastScale = currentScale;
        // focusPoint is passed as is; only onScaleBegin writes it, so it stays fixed for the whole
        // pinch.
        ZoomingRequest zoomingRequest = new ZoomingRequest(getNoteManager(), currentScale, focusPoint);
        new SimpleNoteAction<>(getNoteBundle(), zoomingRequest)
                .build()
                .subscribe(this::onZoomCallback);
    }

    private void onZoomCallback(Float scale) throws Exception {
        onZoomResult(scale, focusPoint);
    }

    private void onZoomResult(float scale, TouchPoint touchPoint) {

    }

    private void resetScaleState() {
        currentScale = 1.0f;
        lastScale = 1.0f;
        lastScaleFactor = 1.0f;
        // Snapshots the viewport scale at the start of the pinch; every relative scale in this
        // pinch is measured from it.
        baseScale = getRenderMeasure().getViewPortScale();
    }

    private void showScaleTip(int tipResourceId) {
        tipFilter.onNext(tipResourceId);
    }

    private boolean supportsZoom() {
        return getNoteBundle().getHandlerManager().supportZoom();
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return handleScale(scaleGestureDetector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning false declines the pinch, so ScaleGestureDetector ignores the rest of that
        // gesture.
        if (!supportsZoom()) {
            return false;
        }
        focusPoint.x = scaleGestureDetector.getFocusX();
        focusPoint.y = scaleGestureDetector.getFocusY();
        resetScaleState();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (!supportsZoom()) {
            return;
        }
        // A separate TouchPoint is built from focusPoint, because the next onScaleBegin overwrites
        // focusPoint in place.
        new ZoomFinishAction(getNoteBundle(), currentScale, new TouchPoint(focusPoint)).execute();
    }
}
