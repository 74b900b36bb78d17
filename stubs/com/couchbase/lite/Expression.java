// Replaces Couchbase Lite 3.x Expression: the query expressions the callers build, evaluated over a
// document with N1QL's rules (MISSING and null are not true; numbers compare by value).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Only and, or, equality, like, in and the null checks are offered; the library's Expression also
 * has arithmetic, ordering comparisons such as greaterThan, between, regex matching, not and query
 * parameters.
 */
public abstract class Expression {

    /** One document in a query: its id and body. */
    static final class Row {
        final String id;
        final Map<String, Object> body;

        Row(String id, Map<String, Object> body) {
            this.id = id;
            this.body = body;
        }
    }

    abstract Object evaluate(Row row);

    /** The result column name when selected without an alias; null when it has none. */
    String columnName() {
        return null;
    }

    boolean isAggregate() {
        return false;
    }

    public static PropertyExpression property(String path) {
        return new PropertyExpression(path);
    }

    public static Expression string(String value) {
        return new Constant(value);
    }

    public static Expression intValue(int value) {
        return new Constant((long) value);
    }

    public static Expression value(Object value) {
        return new Constant(Values.normalize(value));
    }

    public Expression and(Expression other) {
        return new Binary(this, other, (a, b) -> {
            if (Boolean.FALSE.equals(truth(a)) || Boolean.FALSE.equals(truth(b))) {
                return false;
            }
            if (a == Values.MISSING || b == Values.MISSING) {
                return Values.MISSING;
            }
            if (a == null || b == null) {
                return null;
            }
            return true;
        });
    }

    public Expression or(Expression other) {
        return new Binary(this, other, (a, b) -> {
            if (Boolean.TRUE.equals(truth(a)) || Boolean.TRUE.equals(truth(b))) {
                return true;
            }
            if (a == Values.MISSING && b == Values.MISSING) {
                return Values.MISSING;
            }
            if (a == null || b == null || a == Values.MISSING || b == Values.MISSING) {
                return null;
            }
            return false;
        });
    }

    public Expression equalTo(Expression other) {
        return new Binary(this, other, (a, b) -> compareOrUnknown(a, b, c -> c == 0));
    }

    public Expression notEqualTo(Expression other) {
        return new Binary(this, other, (a, b) -> compareOrUnknown(a, b, c -> c != 0));
    }

    public Expression like(Expression pattern) {
        return new Binary(this, pattern, (a, b) -> {
            if (a == Values.MISSING || b == Values.MISSING) {
                return Values.MISSING;
            }
            if (!(a instanceof String) || !(b instanceof String)) {
                return null;
            }
            return likePattern((String) b).matcher((String) a).matches();
        });
    }

    public Expression in(Expression... expressions) {
        List<Expression> list = new ArrayList<>(Arrays.asList(expressions));
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(Row row) {
                Object value = self.evaluate(row);
                if (value == Values.MISSING) {
                    return Values.MISSING;
                }
                if (value == null) {
                    return null;
                }
                for (Expression expression : list) {
                    Object item = expression.evaluate(row);
                    if (item != null && item != Values.MISSING && compare(value, item) == 0) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    public Expression isNullOrMissing() {
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(Row row) {
                Object value = self.evaluate(row);
                return value == null || value == Values.MISSING;
            }
        };
    }

    public Expression notNullOrMissing() {
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(Row row) {
                Object value = self.evaluate(row);
                return value != null && value != Values.MISSING;
            }
        };
    }

    /** True only for a true result, as WHERE takes it. */
    static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(truth(value));
    }

    private static Boolean truth(Object value) {
        if (value == null || value == Values.MISSING) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        return true;
    }

    private interface IntTest {
        boolean test(int comparison);
    }

    private static Object compareOrUnknown(Object a, Object b, IntTest test) {
        if (a == Values.MISSING || b == Values.MISSING) {
            return Values.MISSING;
        }
        if (a == null || b == null) {
            return null;
        }
        return test.test(compare(a, b));
    }

    private static int typeRank(Object value) {
        if (value == Values.MISSING) {
            return 0;
        }
        if (value == null) {
            return 1;
        }
        if (value instanceof Boolean) {
            return 2;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        if (value instanceof List) {
            return 5;
        }
        return 6;
    }

    /** N1QL collation: MISSING < null < booleans < numbers < strings < arrays < objects. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int rankA = typeRank(a);
        int rankB = typeRank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        switch (rankA) {
            case 2:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 3:
                if ((a instanceof Long) && (b instanceof Long)) {
                    return Long.compare((Long) a, (Long) b);
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 4:
                return ((String) a).compareTo((String) b);
            case 5: {
                List<Object> listA = (List<Object>) a;
                List<Object> listB = (List<Object>) b;
                for (int i = 0; i < Math.min(listA.size(), listB.size()); i++) {
                    int c = compare(listA.get(i), listB.get(i));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(listA.size(), listB.size());
            }
            case 6:
                return Objects.equals(a, b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
            default:
                return 0;
        }
    }

    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < like.length(); i++) {
            char c = like.charAt(i);
            if (c == '\\' && i + 1 < like.length()) {
                regex.append(Pattern.quote(String.valueOf(like.charAt(++i))));
            } else if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }

    static final class Constant extends Expression {
        private final Object value;

        Constant(Object value) {
            this.value = value;
        }

        @Override
        Object evaluate(Row row) {
            return value;
        }
    }

    private interface Op {
        Object apply(Object a, Object b);
    }

    private static final class Binary extends Expression {
        private final Expression left;
        private final Expression right;
        private final Op op;

        Binary(Expression left, Expression right, Op op) {
            this.left = left;
            this.right = right;
            this.op = op;
        }

        @Override
        Object evaluate(Row row) {
            return op.apply(left.evaluate(row), right.evaluate(row));
        }
    }
}
