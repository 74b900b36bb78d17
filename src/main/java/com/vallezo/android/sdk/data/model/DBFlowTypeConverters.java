/*
 * Registers with DBFlow a converter that stores a List column as a fastjson JSON string.
 */
package com.vallezo.android.sdk.data.model;

import android.graphics.RectF;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.List;

public class DBFlowTypeConverters {

    @TypeConverter
    public static class RectangleListConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, List> {
        @Override
        public String getDBValue(List model) {
            return JSON.toJSONString(model);
        }

        @Override
        public List getModelValue(String data) {
            // Parses the JSON back as a list of RectF, whatever element type the list held when it
            // was written.
            return JSON.parseObject(data, new TypeReference<List<RectF>>() {
            });
        }
    }
}
