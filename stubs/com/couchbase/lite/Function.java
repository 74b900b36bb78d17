// Replaces Couchbase Lite 3.x Function: the query functions the callers use (lower, count).
package com.couchbase.lite;

import java.util.Locale;

public final class Function {
    private Function() {
    }

    public static Expression lower(Expression expression) {
        return new Expression() {
            @Override
            Object evaluate(Row row) {
                Object value = expression.evaluate(row);
                if (value == Values.MISSING) {
                    return Values.MISSING;
                }
                return value instanceof String ? ((String) value).toLowerCase(Locale.ROOT) : null;
            }
        };
    }

    /** Counts the rows of a group where the expression is neither null nor missing. */
    public static Expression count(Expression expression) {
        return new Aggregate(expression);
    }

    static final class Aggregate extends Expression {
        final Expression operand;

        Aggregate(Expression operand) {
            this.operand = operand;
        }

        @Override
        Object evaluate(Row row) {
            // Aggregates work only as select results here; one inside where() throws when the
            // query executes, whereas the library also allows them in having and ordering clauses.
            throw new IllegalStateException("aggregate evaluated per row");
        }

        @Override
        boolean isAggregate() {
            return true;
        }

        long count(Iterable<Row> rows) {
            long count = 0;
            for (Row row : rows) {
                Object value = operand.evaluate(row);
                if (value != null && value != Values.MISSING) {
                    count++;
                }
            }
            return count;
        }
    }
}
