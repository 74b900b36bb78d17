/*
 * Keeps a list of Member objects in one JSON text column; getDBValue serializes the list and
 * getModelValue rebuilds it with typed elements.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.data.model.Member;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListMemberConverter extends TypeConverter<String, List<Member>> {
    @Override
    public String getDBValue(List<Member> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<Member> getModelValue(String data) {
        // The TypeReference gives fastjson the Member element type lost to erasure.
        return JSONUtils.parseObject(data, new TypeReference<List<Member>>() {
        });
    }
}
