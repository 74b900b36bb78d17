package com.vallezo.android.sdk.data.model;

/**
 * Paging and sorting of a cloud list query, sent as JSON.
 */
public class BaseQuery {
    public int offset;
    public int limit = 20;
    public int count = 20;
    public String sortBy;
}
