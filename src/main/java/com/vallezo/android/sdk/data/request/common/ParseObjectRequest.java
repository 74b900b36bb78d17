/*
 * Deserializes the JSON string into the given Type when executed and keeps the result. The cast to
 * T is unchecked, so a Type that doesn't match T only fails where the bean is used.
 */
package com.vallezo.android.sdk.data.request.common;

import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.lang.reflect.Type;

public class ParseObjectRequest<T> extends RxRequest {

    private T bean;
    private String json;
    private Type type;

    public ParseObjectRequest(String jsonIn, Type beanType) {
        json = jsonIn;
        type = beanType;
    }

    @Override
    public void execute() throws Exception {
        bean = (T) JSONUtils.toBean(json, type);
    }

    public T getBean() {
        return bean;
    }
}
