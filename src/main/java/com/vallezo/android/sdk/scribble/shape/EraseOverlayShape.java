package com.vallezo.android.sdk.scribble.shape;

/**
 * Erase, using the SDK for overlay, the shape will overlap part of the original stroke.
 */
public class EraseOverlayShape extends EraseShape {

    @Override
    public int getType() {
        return 14;
    }

    /**
     * Draws the erase path with the shape's own stroke style. Selection drawing is inherited from
     * EraseShape.
     */
    @Override
    public void render(RenderContext context) {
        applyStrokeStyle(context);
        drawPath(context);
    }
}
