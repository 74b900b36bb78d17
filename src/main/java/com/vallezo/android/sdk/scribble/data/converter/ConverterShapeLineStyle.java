/*
 * Writes a ShapeLineStyle as JSON through JSONUtils but reads it with ShapeLineStyle.parse, so
 * that parser has to accept the JSON toJson produces for stored rows to load.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterShapeLineStyle extends com.raizlabs.android.dbflow.converter.TypeConverter<String, ShapeLineStyle> {

    @Override
    public String getDBValue(ShapeLineStyle model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public ShapeLineStyle getModelValue(String data) {
        return ShapeLineStyle.parse(data);
    }
}
