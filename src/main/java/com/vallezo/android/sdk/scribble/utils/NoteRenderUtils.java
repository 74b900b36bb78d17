/*
 * Builds the export render context for a page rectangle with its invisible-layer option switched
 * off.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Rect;

import com.vallezo.android.sdk.scribble.shape.RenderContext;

public class NoteRenderUtils {

    public static RenderContext createExportRenderContext(final Rect pageRect) {
        RenderContext context = RenderContext.createExportRenderContext(pageRect);
        context.setEnableInvisibleLayer(false);
        return context;
    }

}
