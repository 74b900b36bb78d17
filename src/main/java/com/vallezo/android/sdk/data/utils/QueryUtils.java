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
}
