/*
 * Stores a PageNameList in a text column as JSON from JSONUtils.toJson and rebuilds it with
 * JSONUtils.parseObject when the row is read.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterPageNameList extends com.raizlabs.android.dbflow.converter.TypeConverter<String, PageNameList> {

    @Override
    public String getDBValue(PageNameList model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public PageNameList getModelValue(String data) {
        return JSONUtils.parseObject(data, PageNameList.class);
    }
}
