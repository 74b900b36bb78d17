/*
 * Stores a CloudLibrary as a JSON string column; both directions go through JSONObjectParseUtils,
 * so stored text and parsed objects follow that helper's rules rather than JSONUtils.
 */
package com.vallezo.android.sdk.data.converter;

import com.vallezo.android.sdk.data.model.v2.CloudLibrary;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class CloudLibraryConverter extends TypeConverter<String, CloudLibrary> {
    @Override
    public String getDBValue(CloudLibrary model) {
        return JSONObjectParseUtils.toJson(model);
    }

    @Override
    public CloudLibrary getModelValue(String data) {
        return JSONObjectParseUtils.parseObject(data, CloudLibrary.class);
    }
}
