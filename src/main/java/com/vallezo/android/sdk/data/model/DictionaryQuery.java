/*
 * Holds dictionary search options: a language pair, paging by offset and count, and a sort field
 * and order that default to QueryUtils values.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.utils.QueryUtils;

public class DictionaryQuery {
    public String sourceLanguage;
    public String targetLanguage;
    public int offset;
    public int count;
    public String sortBy = QueryUtils.defaultSortBy();
    public Boolean sortOrder = QueryUtils.defaultSortOrder();

    /**
     * Resets the sort defaults that the field initializers have already set.
     */
    public DictionaryQuery() {
        sortBy = QueryUtils.defaultSortBy();
        sortOrder = QueryUtils.defaultSortOrder();
    }
}
