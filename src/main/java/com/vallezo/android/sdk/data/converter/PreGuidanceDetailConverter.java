/*
 * Persists a PreGuidanceDetail as JSON text in one column, writing and reading it with
 * JSONObjectParseUtils so the stored form matches that helper's serialization.
 */
package com.vallezo.android.sdk.data.converter;

import com.vallezo.android.sdk.data.model.v2.PreGuidanceDetail;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class PreGuidanceDetailConverter extends TypeConverter<String, PreGuidanceDetail> {
    @Override
    public String getDBValue(PreGuidanceDetail model) {
        return JSONObjectParseUtils.toJson(model);
    }

    @Override
    public PreGuidanceDetail getModelValue(String data) {
        return JSONObjectParseUtils.parseObject(data, PreGuidanceDetail.class);
    }
}
