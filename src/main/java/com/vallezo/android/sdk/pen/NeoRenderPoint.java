/*
 * Mutable result of one NeoPen stamp: its position, size and bitmapIndex. In NeoCharcoalPen,
 * bitmapIndex selects the stamp bitmap from the same session's bitmaps.
 */
package com.vallezo.android.sdk.pen;

public class NeoRenderPoint {
    public float x;
    public float y;
    public float size;
    public int bitmapIndex;

    public static NeoRenderPoint create(float x, float y, float size, int bitmapIndex) {
        NeoRenderPoint renderPoint = new NeoRenderPoint();
        renderPoint.x = x;
        renderPoint.y = y;
        renderPoint.size = size;
        renderPoint.bitmapIndex = bitmapIndex;
        return renderPoint;
    }
}
