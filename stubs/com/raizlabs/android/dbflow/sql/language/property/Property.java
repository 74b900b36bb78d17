// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** A typed column of a model's table; its methods make the conditions on it. */
public class Property<T> implements IProperty<Property<T>> {
    public static final Property<String> ALL_PROPERTY = new Property<>(null, NameAlias.rawBuilder("*"));

    private final Class<?> table;
    protected NameAlias nameAlias;

    public Property(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.of(columnName));
    }

    public Property(Class<?> table, String columnName, String aliasName) {
        this(table, NameAlias.of(columnName).as(aliasName));
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    public String getCursorKey() {
        return nameAlias.getQuery();
    }

    @Override
    public String toString() {
        return nameAlias.toString();
    }

    @Override
    public Property<T> withTable() {
        return new Property<>(table, nameAlias.withTable(FlowManager.getTableName(table)));
    }

    public Property<T> withTable(NameAlias tableNameAlias) {
        return new Property<>(table, nameAlias.withTable(tableNameAlias.getQuery()));
    }

    @Override
    public Property<T> distinct() {
        return new Property<>(table, nameAlias.distinct());
    }

    @Override
    public Property<T> as(String aliasName) {
        return new Property<>(table, nameAlias.as(aliasName));
    }

    protected Operator<T> getCondition() {
        return Operator.op(getNameAlias());
    }

    public Operator<T> is(T value) {
        return getCondition().is(value);
    }

    public Operator<T> eq(T value) {
        return getCondition().eq(value);
    }

    /** `col`=`otherColumn`. */
    public Operator<T> eq(IProperty property) {
        return getCondition().eq(property);
    }

    public Operator<T> isNot(T value) {
        return getCondition().isNot(value);
    }

    public Operator<T> notEq(T value) {
        return getCondition().notEq(value);
    }

    public Operator<T> like(String value) {
        return getCondition().like(value);
    }

    public Operator<T> notLike(String value) {
        return getCondition().notLike(value);
    }

    public Operator<T> glob(String value) {
        return getCondition().glob(value);
    }

    public Operator<T> greaterThan(T value) {
        return getCondition().greaterThan(value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Operator<T> lessThan(T value) {
        return getCondition().lessThan(value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return getCondition().lessThanOrEq(value);
    }

    public Operator.Between<T> between(T value) {
        return getCondition().between(value);
    }

    public Operator<T> isNull() {
        return getCondition().isNull();
    }

    public Operator<T> isNotNull() {
        return getCondition().isNotNull();
    }

    @SafeVarargs
    public final Operator.In<T> in(T firstValue, T... values) {
        return getCondition().in(firstValue, values);
    }

    public Operator.In<T> in(Collection<T> values) {
        return getCondition().in(values);
    }

    @SafeVarargs
    public final Operator.In<T> notIn(T firstValue, T... values) {
        return getCondition().notIn(firstValue, values);
    }

    public Operator.In<T> notIn(Collection<T> values) {
        return getCondition().notIn(values);
    }

    /** `col` IN(SELECT ...). */
    @SuppressWarnings("unchecked")
    public Operator.In<T> in(BaseModelQueriable firstQueriable, BaseModelQueriable... queriables) {
        List<Object> arguments = new ArrayList<>();
        arguments.add(firstQueriable);
        arguments.addAll(Arrays.asList(queriables));
        return getCondition().in((Collection<T>) (Collection<?>) arguments);
    }

    @SuppressWarnings("unchecked")
    public Operator.In<T> notIn(BaseModelQueriable firstQueriable, BaseModelQueriable... queriables) {
        List<Object> arguments = new ArrayList<>();
        arguments.add(firstQueriable);
        arguments.addAll(Arrays.asList(queriables));
        return getCondition().notIn((Collection<T>) (Collection<?>) arguments);
    }
}
