// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Conditions joined with AND / OR, in parentheses unless made with nonGroupingClause(). Each
 * condition is joined to the one before it by the separator it was added with.
 */
public class OperatorGroup extends BaseOperator implements Query, Iterable<SQLOperator> {
    private final List<SQLOperator> conditionsList = new ArrayList<>();
    private boolean useParenthesis = true;
    private boolean allOr;

    protected OperatorGroup() {
        super(null);
    }

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... condition) {
        return new OperatorGroup().andAll(condition);
    }

    public static OperatorGroup nonGroupingClause() {
        OperatorGroup group = new OperatorGroup();
        group.useParenthesis = false;
        return group;
    }

    public static OperatorGroup nonGroupingClause(SQLOperator... condition) {
        return nonGroupingClause().andAll(condition);
    }

    public OperatorGroup setAllOperators(boolean allOr) {
        this.allOr = allOr;
        return this;
    }

    public OperatorGroup setUseParenthesis(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
        return this;
    }

    private OperatorGroup operator(String separator, SQLOperator sqlOperator) {
        if (sqlOperator != null) {
            if (!conditionsList.isEmpty()) {
                conditionsList.get(conditionsList.size() - 1).separator(separator);
            }
            conditionsList.add(sqlOperator);
        }
        return this;
    }

    public OperatorGroup and(SQLOperator sqlOperator) {
        return operator("AND", sqlOperator);
    }

    public OperatorGroup or(SQLOperator sqlOperator) {
        return operator("OR", sqlOperator);
    }

    public OperatorGroup andAll(SQLOperator... sqlOperators) {
        return andAll(Arrays.asList(sqlOperators));
    }

    public OperatorGroup andAll(Collection<? extends SQLOperator> sqlOperators) {
        for (SQLOperator operator : sqlOperators) {
            and(operator);
        }
        return this;
    }

    public OperatorGroup orAll(SQLOperator... sqlOperators) {
        return orAll(Arrays.asList(sqlOperators));
    }

    public OperatorGroup orAll(Collection<? extends SQLOperator> sqlOperators) {
        for (SQLOperator operator : sqlOperators) {
            or(operator);
        }
        return this;
    }

    public List<SQLOperator> getConditions() {
        return conditionsList;
    }

    public int size() {
        return conditionsList.size();
    }

    @Override
    public Iterator<SQLOperator> iterator() {
        return conditionsList.iterator();
    }

    @Override
    public String columnName() {
        return null;
    }

    @Override
    public Object value() {
        return this;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        int size = conditionsList.size();
        if (useParenthesis && size > 0) {
            queryBuilder.append("(");
        }
        for (int i = 0; i < size; i++) {
            SQLOperator condition = conditionsList.get(i);
            condition.appendConditionToQuery(queryBuilder);
            if (i < size - 1) {
                queryBuilder.appendSpaceSeparated(condition.hasSeparator() ? condition.separator() : allOr ? "OR" : "AND");
            }
        }
        if (useParenthesis && size > 0) {
            queryBuilder.append(")");
        }
    }

    @Override
    public String getQuery() {
        QueryBuilder queryBuilder = new QueryBuilder();
        appendConditionToQuery(queryBuilder);
        return queryBuilder.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
