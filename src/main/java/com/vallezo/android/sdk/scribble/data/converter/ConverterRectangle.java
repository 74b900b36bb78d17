/*
 * Stores an android.graphics.RectF as JSON text through JSONUtils and rebuilds it by parsing into
 * RectF, so the stored form holds whatever fields that JSON mapping writes for RectF.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import android.graphics.RectF;

import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterRectangle extends com.raizlabs.android.dbflow.converter.TypeConverter<String, RectF> {

    @Override
    public String getDBValue(RectF model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public RectF getModelValue(String data) {
        return JSONUtils.parseObject(data, RectF.class);
    }
}
