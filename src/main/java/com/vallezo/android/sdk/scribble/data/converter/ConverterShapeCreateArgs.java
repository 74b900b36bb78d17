/*
 * Stores ShapeCreateArgs as JSON text. A null object is written as an empty string, and whenever
 * parsing returns null a default ShapeCreateArgs is returned, so getModelValue never yields null.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterShapeCreateArgs extends com.raizlabs.android.dbflow.converter.TypeConverter<String, ShapeCreateArgs> {

    @Override
    public String getDBValue(ShapeCreateArgs model) {
        if (model == null) {
            return "";
        }
        return JSONUtils.toJson(model);
    }

    @Override
    public ShapeCreateArgs getModelValue(String data) {
        final ShapeCreateArgs args = JSONUtils.parseObject(data, ShapeCreateArgs.class);
        return args == null ? new ShapeCreateArgs() : args;
    }
}
