package com.vallezo.android.sdk.data.utils;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Collection;

/**
 * Conditions and orderings the local queries build again and again.
 */
public class QueryBuilder {

    public static OrderBy ascDescOrder(OrderBy orderBy, boolean ascending) {
        return ascending ? orderBy.ascending() : orderBy.descending();
    }

    /**
     * "column IS NULL" for a null value, else "column = value".
     */
    public static <T> Operator<T> getNullOrEqualCondition(Property<T> property, T value) {
        return value == null ? property.isNull() : property.eq(value);
    }

    /**
     * "column IN (values)" when contain, else "column NOT IN (values)".
     */
    public static <T> Operator.In<T> inCondition(Property<T> property, Collection<T> values, boolean contain) {
        return contain ? property.in(values) : property.notIn(values);
    }

    public static <T> Operator.In<T> inCondition(Property<T> property, BaseModelQueriable queriable, boolean contain) {
        return contain ? property.in(queriable) : property.notIn(queriable);
    }

    /**
     * The column contains the text anywhere.
     */
    public static <T> Operator<T> matchLike(Property<T> property, String text) {
        return property.like("%" + text + "%");
    }
}
