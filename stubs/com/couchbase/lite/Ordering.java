// Replaces Couchbase Lite 3.x Ordering: ORDER BY terms (ascending unless told otherwise).
package com.couchbase.lite;

public class Ordering {
    final Expression expression;
    boolean ascending = true;

    Ordering(Expression expression) {
        this.expression = expression;
    }

    /**
     * Only property paths can be ordered; the library's Ordering.expression(...) is not offered.
     */
    public static SortOrder property(String path) {
        return new SortOrder(Expression.property(path));
    }

    public static final class SortOrder extends Ordering {
        SortOrder(Expression expression) {
            super(expression);
        }

        public Ordering ascending() {
            ascending = true;
            return this;
        }

        public Ordering descending() {
            ascending = false;
            return this;
        }
    }
}
