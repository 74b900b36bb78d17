/*
 * Holds the mutable drawing settings of a note view and keeps a stroke width for each shape type,
 * so switching types brings back the width last used with each one. setStrokeWidth records the
 * width for the current type. setCurrentShapeType files the outgoing type's width before loading
 * the incoming one. getStrokeWidth(int) falls back to a clamped default. copyFrom replaces every
 * setting, including the width map, with another instance's.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.Color;

import com.vallezo.android.sdk.data.note.CanvasExpandType;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.NotePenInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The pen a note draws with: shape type, colour, width (remembered per shape type), eraser,
 * background, line style and the scale between stored points and the view.
 */
public class NoteDrawingArgs {

    /**
     * What the pen does: draw straight to the screen (pen strokes), draw on the canvas (figures),
     * erase, or select.
     */
    public enum PenState {
        PEN_NULL, PEN_SCREEN_DRAWING, PEN_CANVAS_DRAWING, PEN_USER_ERASING, PEN_SHAPE_SELECTING
    }

    public static final float DEFAULT_STROKE_WIDTH = 3.0f;

    public int strokeColor = Color.BLACK;
    public float strokeWidth = DEFAULT_STROKE_WIDTH;
    public int background;
    /**
     * Starts at NoteModel's default eraser radius, 15.
     */
    public float eraserWidth = NoteModel.getDefaultEraserRadius();
    public int currentShapeType = ShapeFactory.SHAPE_PENCIL_SCRIBBLE;
    public int currentEraseType = ShapeFactory.ERASE_OVERLAY;
    public float normalizeScale = 1.0f;
    public float pageOriginWidth;
    public float pageOriginHeight;
    public PenState penState = PenState.PEN_NULL;
    public CanvasExpandType canvasExpandType = CanvasExpandType.DEFAULT;
    private ShapeLineStyle shapeLineStyle;
    /**
     * Maps a shape type to its last width. Only setStrokeWidth and setCurrentShapeType fill it,
     * and getStrokeWidth(int) reads it.
     */
    private final Map<Integer, Float> strokeWidthMap = new HashMap<>();

    /**
     * A null source leaves this object unchanged. The line style reference is shared with other,
     * not copied. The width map is cleared and refilled, so the two instances keep separate maps.
     */
    public void copyFrom(NoteDrawingArgs other) {
        if (other == null) {
            return;
        }
        strokeColor = other.strokeColor;
        strokeWidth = other.strokeWidth;
        background = other.background;
        eraserWidth = other.eraserWidth;
        currentShapeType = other.currentShapeType;
        currentEraseType = other.currentEraseType;
        normalizeScale = other.normalizeScale;
        pageOriginWidth = other.pageOriginWidth;
        pageOriginHeight = other.pageOriginHeight;
        penState = other.penState;
        canvasExpandType = other.canvasExpandType;
        shapeLineStyle = other.shapeLineStyle;
        strokeWidthMap.clear();
        strokeWidthMap.putAll(other.strokeWidthMap);
    }

    public int getCurrentShapeType() {
        return currentShapeType;
    }

    /**
     * The width last used with the new shape type comes back with it.
     */
    public NoteDrawingArgs setCurrentShapeType(int currentShapeType) {
        // This must run before currentShapeType changes, or the width would be filed under the new
        // type. Example: pencil is at width 5 and you switch to a type with no entry. Pencil keeps
        // 5, the new type gets the clamped default, and switching back restores 5.
        strokeWidthMap.put(this.currentShapeType, strokeWidth);
        this.currentShapeType = currentShapeType;
        strokeWidth = getStrokeWidth(currentShapeType);
        return this;
    }

    public int getCurrentEraseType() {
        return currentEraseType;
    }

    public NoteDrawingArgs setCurrentEraseType(int currentEraseType) {
        this.currentEraseType = currentEraseType;
        return this;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public NoteDrawingArgs setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public NoteDrawingArgs setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public NoteDrawingArgs setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Only the current type's entry changes; other types keep their own widths.
        strokeWidthMap.put(currentShapeType, strokeWidth);
        return this;
    }

    /**
     * The width kept for a shape type, or the default clamped into that type's range.
     */
    public float getStrokeWidth(int shapeType) {
        Float width = strokeWidthMap.get(shapeType);
        if (width != null) {
            return width;
        }
        // Example: with a type range of 4 to 10, min(10, 3) is 3 and max(4, 3) is 4, so the
        // default of 3 becomes 4. With a range of 1 to 10 it stays 3.
        return Math.max(NotePenInfoUtils.getMinStrokeWidth(shapeType),
                Math.min(NotePenInfoUtils.getMaxStrokeWidth(shapeType), DEFAULT_STROKE_WIDTH));
    }

    public float getNormalizeScale() {
        return normalizeScale;
    }

    public NoteDrawingArgs setNormalizeScale(float normalizeScale) {
        this.normalizeScale = normalizeScale;
        return this;
    }

    public NoteDrawingArgs setPageOriginWidth(float pageOriginWidth) {
        this.pageOriginWidth = pageOriginWidth;
        return this;
    }

    public NoteDrawingArgs setPageOriginHeight(float pageOriginHeight) {
        this.pageOriginHeight = pageOriginHeight;
        return this;
    }

    public ShapeLineStyle getShapeLineStyle() {
        return shapeLineStyle;
    }

    public NoteDrawingArgs setShapeLineStyle(ShapeLineStyle shapeLineStyle) {
        this.shapeLineStyle = shapeLineStyle;
        return this;
    }

    public PenState getPenState() {
        return penState;
    }

    public NoteDrawingArgs setPenState(PenState penState) {
        this.penState = penState;
        return this;
    }

    public boolean isCustomCanvasExpandType() {
        // A null expand type counts as not custom.
        return canvasExpandType != null && canvasExpandType.isCustomCanvasExpandType();
    }
}
