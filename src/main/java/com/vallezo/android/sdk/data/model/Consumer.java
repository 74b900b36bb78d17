/*
 * A plain holder for a consumer's id, name and description.
 */
package com.vallezo.android.sdk.data.model;

public class Consumer {
    public long id;
    public String name;
    public String description;
}
