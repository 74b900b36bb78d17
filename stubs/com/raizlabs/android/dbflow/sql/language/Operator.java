// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** A condition on one column: `col` = value, LIKE, IS NULL, IN (...), BETWEEN ... */
public class Operator<T> extends BaseOperator {
    private TypeConverter typeConverter;
    private boolean convertToDB;

    Operator(NameAlias nameAlias) {
        super(nameAlias);
    }

    Operator(NameAlias nameAlias, TypeConverter typeConverter, boolean convertToDB) {
        super(nameAlias);
        this.typeConverter = typeConverter;
        this.convertToDB = convertToDB;
    }

    Operator(Operator<?> operator) {
        super(operator.nameAlias);
        typeConverter = operator.typeConverter;
        convertToDB = operator.convertToDB;
    }

    public static <T> Operator<T> op(NameAlias column) {
        return new Operator<>(column);
    }

    public static <T> Operator<T> op(NameAlias column, TypeConverter typeConverter, boolean convertToDB) {
        return new Operator<>(column, typeConverter, convertToDB);
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(columnName()).append(operation());
        if (isValueSet) {
            queryBuilder.append(convertObjectToString(value(), true));
        }
        if (postArgument() != null) {
            queryBuilder.appendSpace().append(postArgument());
        }
    }

    /** A model value of a type-converted column is written as its column value. */
    @Override
    @SuppressWarnings("unchecked")
    public String convertObjectToString(Object object, boolean appendInnerParenthesis) {
        // In this stub, nulls, sub-queries, names and nested conditions skip the converter. DBFlow
        // instead passes every value of a type-converted column to getDBValue when it converts to
        // the database.
        if (convertToDB && typeConverter != null && object != null && !(object instanceof BaseModelQueriable)
                && !(object instanceof NameAlias) && !(object instanceof SQLOperator)) {
            Object converted;
            try {
                converted = typeConverter.getDBValue(object);
            } catch (ClassCastException e) {
                // already a column value (e.g. a Long given for a Date column)
                converted = object;
            }
            return BaseOperator.convertValueToString(converted, appendInnerParenthesis);
        }
        return BaseOperator.convertValueToString(object, appendInnerParenthesis);
    }

    private Operator<T> assign(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        this.isValueSet = true;
        return this;
    }

    public Operator<T> is(T value) {
        return assign("=", value);
    }

    public Operator<T> eq(T value) {
        return assign("=", value);
    }

    /** Compares with another column (its name, not a literal). */
    public Operator<T> eq(com.raizlabs.android.dbflow.sql.language.property.IProperty property) {
        return assign("=", property.getNameAlias());
    }

    public Operator<T> isNot(T value) {
        return assign("!=", value);
    }

    public Operator<T> notEq(T value) {
        return assign("!=", value);
    }

    public Operator<T> greaterThan(T value) {
        return assign(">", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return assign(">=", value);
    }

    public Operator<T> lessThan(T value) {
        return assign("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return assign("<=", value);
    }

    public Operator<T> like(String value) {
        return assign(" LIKE ", value);
    }

    public Operator<T> notLike(String value) {
        return assign(" NOT LIKE ", value);
    }

    public Operator<T> glob(String value) {
        return assign(" GLOB ", value);
    }

    public Operator<T> isNull() {
        operation = " IS NULL ";
        isValueSet = false;
        return this;
    }

    public Operator<T> isNotNull() {
        operation = " IS NOT NULL ";
        isValueSet = false;
        return this;
    }

    public Operator<T> collate(Collate collation) {
        postArg = collation == Collate.NONE ? null : "COLLATE " + collation.name();
        return this;
    }

    public Operator<T> collate(String collation) {
        postArg = "COLLATE " + collation;
        return this;
    }

    public Between<T> between(T value) {
        return new Between<>(this, value);
    }

    @SafeVarargs
    public final In<T> in(T firstArgument, T... arguments) {
        return new In<>(this, firstArgument, true, arguments);
    }

    public In<T> in(Collection<T> values) {
        return new In<>(this, values, true);
    }

    @SafeVarargs
    public final In<T> notIn(T firstArgument, T... arguments) {
        return new In<>(this, firstArgument, false, arguments);
    }

    public In<T> notIn(Collection<T> values) {
        return new In<>(this, values, false);
    }

    /** `col` IN(a, b, ...) or NOT IN; a sub-query is a valid argument. */
    public static class In<T> extends BaseOperator {
        private final List<Object> inArguments = new ArrayList<>();
        private final Operator<?> owner;

        @SafeVarargs
        In(Operator<?> operator, Object firstArgument, boolean isIn, Object... arguments) {
            super(operator.nameAlias);
            owner = operator;
            inArguments.add(firstArgument);
            inArguments.addAll(Arrays.asList(arguments));
            operation = isIn ? " IN " : " NOT IN ";
        }

        In(Operator<?> operator, Collection<?> arguments, boolean isIn) {
            super(operator.nameAlias);
            owner = operator;
            inArguments.addAll(arguments);
            operation = isIn ? " IN " : " NOT IN ";
        }

        public In<T> and(T argument) {
            inArguments.add(argument);
            return this;
        }

        @Override
        public Object value() {
            return inArguments;
        }

        @Override
        public void appendConditionToQuery(QueryBuilder queryBuilder) {
            queryBuilder.append(columnName()).append(operation()).append("(")
                    .append(BaseOperator.joinArguments(",", inArguments, owner)).append(")");
        }
    }

    /** `col` BETWEEN a AND b. */
    public static class Between<T> extends BaseOperator {
        private final Operator<?> owner;
        private Object secondValue;

        Between(Operator<T> operator, T value) {
            super(operator.nameAlias);
            owner = operator;
            operation = " BETWEEN ";
            this.value = value;
            isValueSet = true;
            postArg = operator.postArgument();
        }

        public Between<T> and(T secondValue) {
            this.secondValue = secondValue;
            return this;
        }

        public Object secondValue() {
            return secondValue;
        }

        @Override
        public void appendConditionToQuery(QueryBuilder queryBuilder) {
            queryBuilder.append(columnName()).append(operation())
                    .append(owner.convertObjectToString(value(), true))
                    .appendSpaceSeparated("AND")
                    .append(owner.convertObjectToString(secondValue(), true))
                    .appendSpace();
            if (postArgument() != null) {
                queryBuilder.append(postArgument());
            }
        }
    }
}
