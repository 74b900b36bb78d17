/*
 * Holds the pieces of a Couchbase Lite query: select list, distinct flag, where expression,
 * grouping, ordering, offset, limit and parent id. Most setters return this, so they can be
 * chained. By default it selects all, with offset 0 and a limit of 25.
 */
package com.vallezo.android.boox.note.common;

import androidx.annotation.NonNull;

import com.couchbase.lite.Expression;
import com.couchbase.lite.Ordering;
import com.couchbase.lite.SelectResult;

public class QueryArgs implements Cloneable{
    public static final int DEFAULT_LIMIT = 25;
    public SelectResult[] selectResults = new SelectResult[]{SelectResult.all()};
    public boolean distinct = false;
    public Expression whereEx;
    public Expression[] groupBy;
    public Ordering[] ordering;
    public int offset;
    public int limit = DEFAULT_LIMIT;
    public String parentId;

    public QueryArgs resetLimit() {
        limit = DEFAULT_LIMIT;
        return this;
    }

    public QueryArgs setMaxLimit() {
        return setLimit(Integer.MAX_VALUE);
    }

    public QueryArgs setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public QueryArgs setOrdering(Ordering... ordering) {
        this.ordering = ordering;
        return this;
    }

    public QueryArgs setGroupBy(Expression... groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public QueryArgs setOffset(int offset) {
        // Negative offsets are clamped, so setOffset(-5) stores 0.
        this.offset = Math.max(0, offset);
        return this;
    }

    public Expression getLimitExpression() {
        return Expression.intValue(limit);
    }

    public Expression getOffsetExpression() {
        return Expression.intValue(offset);
    }

    public QueryArgs setDistinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public QueryArgs setWhereEx(Expression whereEx) {
        this.whereEx = whereEx;
        return this;
    }

    public QueryArgs setSelectResults(SelectResult... selectResults) {
        this.selectResults = selectResults;
        return this;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * If there is no where clause yet, the argument becomes it, even when the argument is null.
     * Otherwise a non-null argument is ANDed on, and a null one leaves the clause as it is.
     */
    public QueryArgs andWith(Expression expression) {
        if (whereEx == null) {
            setWhereEx(expression);
        } else {
            if (expression != null) {
                setWhereEx(whereEx.and(expression));
            }
        }
        return this;
    }

    @Override
    public @NonNull QueryArgs clone() {
        // The arrays and expressions are assigned as references, not copied, so the clone shares
        // them with this instance. Its parentId is left null.
        return new QueryArgs()
                .setSelectResults(selectResults)
                .setLimit(limit)
                .setOffset(offset)
                .setDistinct(distinct)
                .setWhereEx(whereEx)
                .setGroupBy(groupBy)
                .setOrdering(ordering);
    }
}
