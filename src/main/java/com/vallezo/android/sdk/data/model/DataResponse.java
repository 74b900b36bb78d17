/*
 * A generic wrapper holding a single payload of type T in its data field.
 */
package com.vallezo.android.sdk.data.model;

public class DataResponse<T> {
    public T data;
}
