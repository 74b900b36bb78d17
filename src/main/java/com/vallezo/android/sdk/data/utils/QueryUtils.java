package com.vallezo.android.sdk.data.utils;

/**
 * The sort fields that list queries name.
 */
public class QueryUtils {

    /**
     * Sorting by the name of the item.
     */
    public static String sortByName() {
        return "name";
    }

    /**
     * The field a query sorts by when it names none.
     */
    public static String defaultSortBy() {
        return sortByName();
    }

    /**
     * Ascending (true) unless a query says otherwise.
     */
    public static Boolean defaultSortOrder() {
        return Boolean.TRUE;
    }
}
