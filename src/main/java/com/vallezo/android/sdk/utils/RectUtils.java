package com.vallezo.android.sdk.utils;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rect helpers. The void ones change the given rect in place; a null rect is left alone.
 */
public class RectUtils {

    public static boolean isNullOrEmpty(Rect rect) {
        return rect == null || rect.isEmpty();
    }

    public static boolean isNullOrEmpty(RectF rect) {
        return rect == null || rect.isEmpty();
    }

    public static void translate(RectF rect, float dx, float dy) {
        if (rect != null) {
            rect.offset(dx, dy);
        }
    }

    /**
     * Moves the rect in place and returns it.
     */
    public static Rect offset(Rect rect, int dx, int dy) {
        if (rect != null) {
            rect.offset(dx, dy);
        }
        return rect;
    }

    public static RectF offset(RectF rect, float dx, float dy) {
        if (rect != null) {
            rect.offset(dx, dy);
        }
        return rect;
    }

    /**
     * Multiplies every edge by the factors, i.e. scales about the origin.
     */
    public static void scale(RectF rect, float scaleX, float scaleY) {
        if (rect != null) {
            rect.set(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY);
        }
    }

    public static void scale(Rect rect, float scaleX, float scaleY) {
        if (rect != null) {
            rect.set((int) (rect.left * scaleX), (int) (rect.top * scaleY), (int) (rect.right * scaleX), (int) (rect.bottom * scaleY));
        }
    }

    /**
     * Grows every side by value (a negative value shrinks it).
     */
    public static void expand(RectF rect, float value) {
        if (rect != null) {
            rect.inset(-value, -value);
        }
    }

    public static Rect toRect(RectF rect) {
        Rect result = new Rect();
        if (rect != null) {
            rect.round(result);
        }
        return result;
    }

    public static Rect toRectByFloor(RectF rect) {
        Rect result = new Rect();
        if (rect != null) {
            result.set((int) Math.floor(rect.left), (int) Math.floor(rect.top), (int) Math.floor(rect.right), (int) Math.floor(rect.bottom));
        }
        return result;
    }

    /**
     * The smallest whole-pixel rect holding rect.
     */
    public static Rect toRectByCeil(RectF rect) {
        Rect result = new Rect();
        if (rect != null) {
            rect.roundOut(result);
        }
        return result;
    }

    public static RectF toRectF(Rect rect) {
        return rect == null ? new RectF() : new RectF(rect);
    }

    public static float getRectFSize(RectF rect) {
        return rect == null ? 0 : rect.width() * rect.height();
    }

    /**
     * How far the left edge moves when the rect is scaled by ratio about the origin.
     */
    public static float getDistanceXAfterScale(RectF rect, float ratio) {
        return rect.left * ratio - rect.left;
    }

    public static float getDistanceYAfterScale(RectF rect, float ratio) {
        return rect.top * ratio - rect.top;
    }

    /**
     * The union of the non-empty rects, or null when there is none.
     */
    public static RectF union(Collection<RectF> rects) {
        RectF result = null;
        if (rects == null) {
            return null;
        }
        for (RectF rect : rects) {
            if (isNullOrEmpty(rect)) {
                continue;
            }
            if (result == null) {
                result = new RectF(rect);
            } else {
                result.union(rect);
            }
        }
        return result;
    }

    /**
     * Adds the rects that are not empty to list (a new one when null) and returns it.
     */
    public static List<Rect> addNonEmptyRect(List<Rect> list, Rect... rects) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (Rect rect : rects) {
            if (!isNullOrEmpty(rect)) {
                list.add(rect);
            }
        }
        return list;
    }
}
