/*
 * Contract each note handler meets. It has touch callbacks taking a TouchPoint and sometimes the
 * MotionEvent, capability flags (zoom, canvas expansion, touch scribble, point normalization,
 * reload), and activation hooks that HandlerManager calls when switching providers.
 */
package com.vallezo.android.boox.note.handler;

import android.view.MotionEvent;

import com.vallezo.android.sdk.data.note.TouchPoint;

public interface Handler {

    boolean onBackPressed();

    void onTouchDown(TouchPoint touchPoint, MotionEvent motionEvent);

    void onTouchMove(TouchPoint touchPoint);

    void onTouchUp(TouchPoint touchPoint);

    void onSingleTapUp(TouchPoint touchPoint, MotionEvent motionEvent);

    void onLongPress(TouchPoint touchPoint, MotionEvent motionEvent);

    boolean supportExpandCanvas();

    boolean supportZoom();

    boolean useTouchScribble();

    boolean reload();

    void pageChange();

    boolean normalizePoint();

    void onActivate();

    void onDeactivate();

}
