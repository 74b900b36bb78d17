/*
 * Base for erase strokes: it reports itself as transparent, scales the stroke width by the display
 * scale, and for a selection render draws its path in white with no transfer mode on the shared
 * paint.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Color;

public abstract class EraseShape extends BaseShape {

    @Override
    public float getRenderStrokeWidth(RenderContext context) {
        return getStrokeWidth() * getDisplayScale(context);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public void selectionRender(RenderContext context) {
        applyStrokeStyle(context);
        context.paint.setColor(Color.WHITE);
        context.paint.setXfermode(null);
        drawPath(context);
    }

}
