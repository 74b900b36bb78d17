package com.vallezo.android.sdk.data;

/**
 * A holder for a value set later, for example from inside a lambda.
 */
public class RefValue<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
