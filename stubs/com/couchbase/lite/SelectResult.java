// Replaces Couchbase Lite 3.x SelectResult: one projected column of a query.
package com.couchbase.lite;

public class SelectResult {
    final Expression expression;
    String alias;

    SelectResult(Expression expression) {
        this.expression = expression;
    }

    /** The whole document, in a column named after the database. */
    public static SelectResult all() {
        return new SelectResult(null);
    }

    public static SelectResult.As property(String path) {
        return new As(Expression.property(path));
    }

    public static SelectResult.As expression(Expression expression) {
        return new As(expression);
    }

    public static final class As extends SelectResult {
        As(Expression expression) {
            super(expression);
        }

        public SelectResult as(String alias) {
            this.alias = alias;
            return this;
        }
    }
}
