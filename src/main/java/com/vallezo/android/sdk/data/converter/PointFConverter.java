/*
 * Stores an android PointF as JSON text, for example its x and y coordinates, and rebuilds a
 * PointF from that text with JSONUtils.
 */
package com.vallezo.android.sdk.data.converter;

import android.graphics.PointF;

import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

/**
 * The DBFlow annotation lets the framework apply this converter to PointF fields without naming it
 * on each column.
 */
@TypeConverter
public class PointFConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, PointF> {
    @Override
    public String getDBValue(PointF model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public PointF getModelValue(String data) {
        return JSONUtils.parseObject(data, PointF.class);
    }
}
