// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** Common state of conditions, and how a value becomes an SQL literal. */
public abstract class BaseOperator implements SQLOperator {
    protected final NameAlias nameAlias;
    protected String operation = "";
    protected Object value;
    protected String separator;
    protected String postArg;
    protected boolean isValueSet;

    BaseOperator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    @Override
    public String columnName() {
        return nameAlias.getQuery();
    }

    @Override
    public String separator() {
        return separator;
    }

    @Override
    public SQLOperator separator(String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public boolean hasSeparator() {
        return separator != null && separator.length() > 0;
    }

    @Override
    public String operation() {
        return operation;
    }

    @Override
    public Object value() {
        return value;
    }

    public String postArgument() {
        return postArg;
    }

    public NameAlias nameAlias() {
        return nameAlias;
    }

    public String convertObjectToString(Object object, boolean appendInnerParenthesis) {
        return convertValueToString(object, appendInnerParenthesis);
    }

    /**
     * The SQL literal of a value: NULL, a number, 1/0 for a boolean, X'..' for bytes, a sub-query
     * (in parentheses when asked), an escaped string for the rest; a value whose class has a
     * registered TypeConverter is converted first.
     */
    public static String convertValueToString(Object value, boolean appendInnerQueryParenthesis) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return String.valueOf(value);
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Enum) {
            return DatabaseUtils.sqlEscapeString(((Enum<?>) value).name());
        }
        if (value instanceof BaseModelQueriable) {
            String query = ((BaseModelQueriable<?>) value).getQuery().trim();
            return appendInnerQueryParenthesis ? "(" + query + ")" : query;
        }
        if (value instanceof NameAlias) {
            return ((NameAlias) value).getQuery();
        }
        if (value instanceof SQLOperator) {
            QueryBuilder queryBuilder = new QueryBuilder();
            ((SQLOperator) value).appendConditionToQuery(queryBuilder);
            return queryBuilder.toString();
        }
        if (value instanceof Query) {
            return ((Query) value).getQuery();
        }
        if (value instanceof Blob || value instanceof byte[]) {
            byte[] bytes = value instanceof Blob ? ((Blob) value).getBlob() : (byte[]) value;
            StringBuilder hex = new StringBuilder("X'");
            for (byte b : bytes) {
                hex.append(String.format("%02X", b));
            }
            return hex.append("'").toString();
        }
        if (!(value instanceof CharSequence)) {
            TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
            if (converter != null) {
                @SuppressWarnings("unchecked")
                Object dbValue = converter.getDBValue(value);
                return convertValueToString(dbValue, appendInnerQueryParenthesis);
            }
        }
        // A string that is exactly ? gets quoted here like any other string, so it cannot serve as
        // a bind placeholder. DBFlow instead leaves ? unquoted so that it works as one.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /** The literals of the values joined with the delimiter. */
    public static String joinArguments(CharSequence delimiter, Iterable<?> tokens, BaseOperator operator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object token : tokens) {
            if (!first) {
                sb.append(delimiter);
            }
            first = false;
            sb.append(operator.convertObjectToString(token, false));
        }
        return sb.toString();
    }
}
