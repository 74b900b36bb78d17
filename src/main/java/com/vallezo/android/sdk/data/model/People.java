package com.vallezo.android.sdk.data.model;

/**
 * A person credited on a product, such as an author or a publisher.
 */
public class People {
    public String name;
}
