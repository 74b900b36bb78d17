/*
 * Holds a total count and a typed list of records parsed from JSON with fastjson, and the three
 * static parsers differ only in the element type they produce.
 */
package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class ProductResult<T extends BaseData> {
    public long count;
    public List<T> list;

    public static ProductResult<Product> parseProduct(String data) {
        // The anonymous TypeReference subclass keeps the generic argument at runtime, so list
        // elements are built as Product objects rather than generic maps.
        return  JSON.parseObject(data, new TypeReference<ProductResult<Product>>(){});
    }

    public static ProductResult<Category> parseCategory(String data) {
        return  JSON.parseObject(data, new TypeReference<ProductResult<Category>>(){});
    }

    public static ProductResult<Dictionary> parseDictionary(String data) {
        return  JSON.parseObject(data, new TypeReference<ProductResult<Dictionary>>(){});
    }
}
