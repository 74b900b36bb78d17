/*
 * Holds pen settings (current shape type, stroke color and width, eraser width and pen data) as
 * public fields with plain getters and setters. Nothing is checked or derived, so a value reads
 * back exactly as set, and unset fields stay 0 or null.
 */
package com.vallezo.android.boox.note.data.note;

import com.vallezo.android.sdk.data.note.NotePenInfo;

public class PenInfo {

    public int currentShapeType;
    public float eraserWidth;
    public NotePenInfo penData;
    public int strokeColor;
    public float strokeWidth;

    public int getCurrentShapeType() {
        return currentShapeType;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public NotePenInfo getPenData() {
        return penData;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setCurrentShapeType(int currentShapeType) {
        this.currentShapeType = currentShapeType;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public void setPenData(NotePenInfo penData) {
        this.penData = penData;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
