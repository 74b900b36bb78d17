/*
 * Converts objects to JSON text or fastjson JSONObjects, and parses text back into JSONObjects,
 * beans, generic types or lists. Every text parse goes through parseSafely, which returns null for
 * null or empty text without calling the parser and catches and logs any failure; serialization
 * and map conversion catch the same way.
 */
package com.vallezo.android.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * fastjson front. Parsing never throws: text that does not parse gives null (an empty list for
 * the list helpers), and the failure is logged.
 */
public class JSONUtils {

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            Debug.w(JSONUtils.class, e);
            return null;
        }
    }

    public static JSONObject toJSONObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            // JSON.toJSON gives a JSONObject only for bean or map input; a list or plain value
            // gives another type, the cast throws, and the catch turns that into null.
            return (JSONObject) JSON.toJSON(object);
        } catch (Exception e) {
            Debug.w(JSONUtils.class, e);
            return null;
        }
    }

    private interface Parser<T> {
        T parse(String json);
    }

    private static <T> T parseSafely(String json, Parser<T> parser) {
        if (StringUtils.isNullOrEmpty(json)) {
            return null;
        }
        try {
            return parser.parse(json);
        } catch (Exception e) {
            Debug.w(JSONUtils.class, e);
            return null;
        }
    }

    public static JSONObject parseObject(String json) {
        return parseSafely(json, JSON::parseObject);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return parseSafely(json, text -> JSON.parseObject(text, clazz));
    }

    public static <T> T parseObject(String json, TypeReference<T> typeReference) {
        return parseSafely(json, text -> JSON.parseObject(text, typeReference));
    }

    public static <T> T parseObject(Map<String, Object> map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        try {
            // The map is wrapped as a JSONObject and its keys are matched to the properties of
            // clazz.
            return new JSONObject(map).toJavaObject(clazz);
        } catch (Exception e) {
            Debug.w(JSONUtils.class, e);
            return null;
        }
    }

    /**
     * The json parsed as type (a Class or a generic type), or null.
     */
    public static <T> T toBean(String json, Type type) {
        return parseSafely(json, text -> JSON.parseObject(text, type));
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = parseSafely(json, text -> JSON.parseArray(text, clazz));
        // Unparsable or empty text gives a new mutable empty list, so callers can iterate or add
        // without a null check.
        return list == null ? new ArrayList<>() : list;
    }

    public static List<String> parseListObject(String json) {
        return toList(json, String.class);
    }
}
