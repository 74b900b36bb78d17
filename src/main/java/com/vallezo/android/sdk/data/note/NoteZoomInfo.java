package com.vallezo.android.sdk.data.note;

import java.io.Serializable;

/**
 * Zoom state of a page: viewport scale and where the viewport sits, as fractions of the page.
 */
public class NoteZoomInfo implements Serializable {
    private float viewportScale = 1f;
    private TouchPoint viewPortPos = new TouchPoint();

    public float getViewportScale() {
        return viewportScale;
    }

    public NoteZoomInfo setViewportScale(float viewportScale) {
        this.viewportScale = viewportScale;
        return this;
    }

    public TouchPoint getViewPortPos() {
        return viewPortPos;
    }

    public NoteZoomInfo setViewPortPos(TouchPoint viewPortPos) {
        this.viewPortPos = viewPortPos;
        return this;
    }
}
