package com.vallezo.android.sdk.utils;

import com.vallezo.android.sdk.data.SortOrder;

import java.text.Collator;

/**
 * Compare helpers that take the sort direction: Asc gives natural order, Desc reverses it.
 */
public class ComparatorUtils {

    private static int apply(int result, SortOrder order) {
        return order == SortOrder.Desc ? -result : result;
    }

    /**
     * Locale-aware text order; null sorts first.
     */
    public static int stringComparator(String a, String b, SortOrder order) {
        if (a == null || b == null) {
            return apply(a == null ? (b == null ? 0 : -1) : 1, order);
        }
        return apply(Collator.getInstance().compare(a, b), order);
    }

    public static int longComparator(long a, long b, SortOrder order) {
        return apply(Long.compare(a, b), order);
    }

    /**
     * false before true in ascending order.
     */
    public static int booleanComparator(boolean a, boolean b, SortOrder order) {
        return apply(Boolean.compare(a, b), order);
    }
}
