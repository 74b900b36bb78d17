/*
 * Defines a fixed set of drawing tools as menu items, five pens and nine graphical shapes, each
 * pairing an icon, a title string and an integer value. getShapeType maps a stored integer back to
 * one of these items by scanning the pen list first and then the shape list. isPenShape classifies
 * an integer through that same lookup.
 */
package com.vallezo.android.boox.note.data.note;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;

import java.util.Arrays;
import java.util.List;

public class ShapeType extends BaseMenuItem<Integer> {

    /**
     * The third argument becomes the item's value, which getShapeType matches against. All
     * fourteen values declared here are distinct, so each lookup has exactly one match.
     */
    public static ShapeType FOUNTAIN_PEN = new ShapeType(R.drawable.ic_note_pen_fountain, R.string.fountain_pen, 5);
    public static ShapeType SOFT_PEN = new ShapeType(R.drawable.ic_note_pen_soft, R.string.brush_pen, 21);
    public static ShapeType HARD_PEN = new ShapeType(R.drawable.ic_note_pen_hard, R.string.ballpoint_pen, 2);
    public static ShapeType CHARCOAL_PEN = new ShapeType(R.drawable.ic_note_charcoal_pen, R.string.pencil, 22);
    public static ShapeType MARKER_PEN = new ShapeType(R.drawable.ic_note_marker_pen, R.string.marker_pen, 15);

    public static ShapeType LINE = new ShapeType(R.drawable.ic_note_shape_line, R.string.line, 7);
    public static ShapeType WAVY = new ShapeType(R.drawable.ic_note_shape_wavy_line, R.string.wavy_line, 25);
    public static ShapeType ARROW_LINE = new ShapeType(R.drawable.ic_note_shape_arrow, R.string.arrow_line, 28);

    public static ShapeType TRIANGLE = new ShapeType(R.drawable.ic_note_shape_triangle, R.string.triangle, 8);
    public static ShapeType CIRCLE = new ShapeType(R.drawable.ic_note_shape_circle, R.string.circle, 0);
    public static ShapeType RECTANGLE = new ShapeType(R.drawable.ic_note_shape_square, R.string.rectangle, 1);
    public static ShapeType TRAPEZOID = new ShapeType(R.drawable.ic_note_shape_trapezoid, R.string.trapezoid, 26);
    public static ShapeType PENTAGON = new ShapeType(R.drawable.ic_note_shape_pentagon, R.string.pentagon, 24);
    public static ShapeType HEXAGON = new ShapeType(R.drawable.ic_note_shape_hexagon, R.string.hexagon, 27);

    public ShapeType() {
    }

    /**
     * Builds a new fixed-size list on each call, so callers cannot add or remove entries.
     */
    public static List<ShapeType> getGraphicalShape() {
        return Arrays.asList(LINE, WAVY, ARROW_LINE, CIRCLE, TRIANGLE, RECTANGLE, TRAPEZOID, PENTAGON, HEXAGON);
    }

    public static List<ShapeType> getPenShape() {
        return Arrays.asList(FOUNTAIN_PEN, SOFT_PEN, HARD_PEN, CHARCOAL_PEN, MARKER_PEN);
    }

    public ShapeType(int iconResId, int titleId, int shiftId) {
        super(shiftId, iconResId);
        this.setTitleResId(titleId);
    }

    /**
     * Any integer that matches no declared value, for example 99, falls back to SOFT_PEN instead
     * of null.
     */
    public static ShapeType getShapeType(int shape) {
        for (ShapeType shapeType : getPenShape()) {
            if (shapeType.getValue() == shape) {
                return shapeType;
            }
        }
        for (ShapeType shapeType : getGraphicalShape()) {
            if (shapeType.getValue() == shape) {
                return shapeType;
            }
        }
        return SOFT_PEN;
    }

    /**
     * Unknown values resolve to SOFT_PEN, so anything outside the nine graphical values counts as
     * a pen. For example, 7 (LINE) gives false and 99 gives true.
     */
    public static boolean isPenShape(int shape) {
        return !getGraphicalShape().contains(getShapeType(shape));
    }
}
