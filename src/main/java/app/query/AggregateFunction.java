package app.query;

import com.couchbase.lite.Expression;
import com.couchbase.lite.Function;

/**
 * Aggregate functions usable in document-query select results.
 */
public final class AggregateFunction {

    private AggregateFunction() {
    }

    /**
     * The number of results in which the expression has a value.
     */
    public static Expression count(Expression expression) {
        return Function.count(expression);
    }
}
