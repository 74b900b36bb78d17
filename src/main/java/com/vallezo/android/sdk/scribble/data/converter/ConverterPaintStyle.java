/*
 * Stores an android.graphics.Paint.Style in an integer column using three fixed codes, with STROKE
 * as the fallback in both directions.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import android.graphics.Paint;

import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterPaintStyle extends com.raizlabs.android.dbflow.converter.TypeConverter<Integer, Paint.Style> {
    /**
     * These are the stored codes, so changing them would misread rows already written.
     */
    public static final int PAINT_STYLE_FILL = 0;
    public static final int PAINT_STYLE_STROKE = 1;
    public static final int PAINT_STYLE_FILL_AND_STROKE = 2;

    /**
     * A null style is written as 1 (STROKE); FILL gives 0 and FILL_AND_STROKE gives 2.
     */
    public static int getPaintStyleInt(final Paint.Style style) {
        if (style == null) {
            return PAINT_STYLE_STROKE;
        }

        switch (style) {
            case FILL:
                return PAINT_STYLE_FILL;
            case FILL_AND_STROKE:
                return PAINT_STYLE_FILL_AND_STROKE;
            case STROKE:
            default:
                return PAINT_STYLE_STROKE;
        }
    }

    /**
     * Inverse of getPaintStyleInt: null, or an unknown code such as 7, reads back as STROKE, so
     * any Style survives a round trip unchanged.
     */
    public static Paint.Style getStyle(final Integer styleInt) {
        if (styleInt == null) {
            return Paint.Style.STROKE;
        }
        switch (styleInt) {
            case PAINT_STYLE_FILL:
                return Paint.Style.FILL;
            case PAINT_STYLE_FILL_AND_STROKE:
                return Paint.Style.FILL_AND_STROKE;
            case PAINT_STYLE_STROKE:
            default:
                return Paint.Style.STROKE;
        }
    }

    @Override
    public Integer getDBValue(Paint.Style model) {
        return getPaintStyleInt(model);
    }

    @Override
    public Paint.Style getModelValue(Integer data) {
        return getStyle(data);
    }
}
