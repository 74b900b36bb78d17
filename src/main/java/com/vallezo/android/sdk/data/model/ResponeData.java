package com.vallezo.android.sdk.data.model;

/**
 * The name the subscription and share services give the reply that carries its result in "data".
 */
public class ResponeData<T> extends DataResponse<T> {
}
