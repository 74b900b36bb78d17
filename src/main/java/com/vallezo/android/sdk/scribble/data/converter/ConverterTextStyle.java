/*
 * Lets DBFlow keep a ShapeTextStyle in a single text column by writing it as JSON through
 * JSONUtils and parsing that JSON back into a ShapeTextStyle when reading.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterTextStyle extends com.raizlabs.android.dbflow.converter.TypeConverter<String, ShapeTextStyle> {

    @Override
    public String getDBValue(ShapeTextStyle model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public ShapeTextStyle getModelValue(String data) {
        return JSONUtils.parseObject(data, ShapeTextStyle.class);
    }
}
