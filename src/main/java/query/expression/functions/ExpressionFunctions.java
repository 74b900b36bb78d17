package query.expression.functions;

import com.couchbase.lite.Expression;
import com.couchbase.lite.Function;

/**
 * Functions usable in document-query expressions.
 */
public final class ExpressionFunctions {

    private ExpressionFunctions() {
    }

    /**
     * The lower-case form of a string expression, for case-insensitive matching.
     */
    public static Expression lower(Expression expression) {
        return Function.lower(expression);
    }
}
