// Replaces Couchbase Lite 3.x Query: runs SELECT [DISTINCT] ... FROM db [WHERE] [GROUP BY]
// [ORDER BY] [LIMIT [OFFSET]] over the database's documents (rows in creation order).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only execute() runs a query here; the library's Query also offers parameters, explain() and
 * change listeners.
 */
public abstract class Query {

    static final class Parts {
        final SelectResult[] selects;
        final boolean distinct;
        DataSource source;
        Expression where;
        Expression[] groupBy;
        Ordering[] orderings;
        Expression limit;
        Expression offset;

        Parts(SelectResult[] selects, boolean distinct) {
            this.selects = selects;
            this.distinct = distinct;
        }

        Parts copy() {
            Parts copy = new Parts(selects, distinct);
            copy.source = source;
            copy.where = where;
            copy.groupBy = groupBy;
            copy.orderings = orderings;
            copy.limit = limit;
            copy.offset = offset;
            return copy;
        }
    }

    final Parts parts;

    Query(Parts parts) {
        this.parts = parts;
    }

    static GroupBy groupBy(Parts parts, Expression... expressions) {
        Parts next = parts.copy();
        next.groupBy = expressions;
        return new GroupBy(next);
    }

    static OrderBy orderBy(Parts parts, Ordering... orderings) {
        Parts next = parts.copy();
        next.orderings = orderings;
        return new OrderBy(next);
    }

    static Limit limit(Parts parts, Expression limit, Expression offset) {
        Parts next = parts.copy();
        next.limit = limit;
        next.offset = offset;
        return new Limit(next);
    }

    public ResultSet execute() throws CouchbaseLiteException {
        if (parts.source == null) {
            throw new IllegalStateException("query has no FROM");
        }
        Database database = parts.source.database;
        List<Expression.Row> rows = new ArrayList<>();
        for (Store.Rec rec : database.store().live()) {
            Expression.Row row = new Expression.Row(rec.id, Values.copyMap(rec.body));
            if (parts.where == null || Expression.isTrue(parts.where.evaluate(row))) {
                rows.add(row);
            }
        }

        List<String> columns = columnNames(database.getName());
        boolean aggregate = parts.groupBy != null && parts.groupBy.length > 0;
        for (SelectResult select : parts.selects) {
            aggregate |= select.expression != null && select.expression.isAggregate();
        }

        // each group: its rows; the first row stands for the group in plain columns and ordering
        List<List<Expression.Row>> groups = new ArrayList<>();
        if (!aggregate) {
            for (Expression.Row row : rows) {
                groups.add(Collections.singletonList(row));
            }
        } else if (parts.groupBy == null || parts.groupBy.length == 0) {
            groups.add(rows);
        } else {
            Map<List<Object>, List<Expression.Row>> byKey = new LinkedHashMap<>();
            for (Expression.Row row : rows) {
                List<Object> key = new ArrayList<>();
                for (Expression expression : parts.groupBy) {
                    key.add(expression.evaluate(row));
                }
                // Group keys use Java list equality, so equal numbers held as different Java types
                // (Long 1, Double 1.0) form separate groups, whereas the query engine groups
                // numbers by value.
                byKey.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
            }
            groups.addAll(byKey.values());
        }

        if (parts.orderings != null && parts.orderings.length > 0) {
            List<Ordering> orderings = Arrays.asList(parts.orderings);
            groups.sort((a, b) -> {
                for (Ordering ordering : orderings) {
                    Object valueA = a.isEmpty() ? Values.MISSING : ordering.expression.evaluate(a.get(0));
                    Object valueB = b.isEmpty() ? Values.MISSING : ordering.expression.evaluate(b.get(0));
                    int c = Expression.compare(valueA, valueB);
                    if (c != 0) {
                        return ordering.ascending ? c : -c;
                    }
                }
                return 0;
            });
        }

        List<Result> results = new ArrayList<>();
        Set<List<Object>> seen = new LinkedHashSet<>();
        for (List<Expression.Row> group : groups) {
            List<Object> values = new ArrayList<>();
            for (SelectResult select : parts.selects) {
                values.add(project(select, group));
            }
            // The same Java equality decides DISTINCT, so 1 and 1.0 there also give two rows.
            if (parts.distinct && !seen.add(values)) {
                continue;
            }
            results.add(new Result(columns, values));
        }

        int offset = (int) Math.max(0, number(parts.offset, 0));
        long limit = number(parts.limit, Long.MAX_VALUE);
        int from = Math.min(offset, results.size());
        int to = (int) Math.min(results.size(), from + Math.max(0, Math.min(limit, Integer.MAX_VALUE)));
        return new ResultSet(new ArrayList<>(results.subList(from, to)));
    }

    private static long number(Expression expression, long otherwise) {
        if (expression == null) {
            return otherwise;
        }
        Object value = expression.evaluate(new Expression.Row(null, new LinkedHashMap<>()));
        return value instanceof Number ? ((Number) value).longValue() : otherwise;
    }

    private static Object project(SelectResult select, List<Expression.Row> group) {
        if (select.expression == null) {
            return group.isEmpty() ? Values.MISSING : Values.copyMap(group.get(0).body);
        }
        if (select.expression instanceof Function.Aggregate) {
            return ((Function.Aggregate) select.expression).count(group);
        }
        return group.isEmpty() ? Values.MISSING : Values.copy(select.expression.evaluate(group.get(0)));
    }

    private List<String> columnNames(String databaseName) {
        List<String> names = new ArrayList<>();
        int unnamed = 0;
        for (SelectResult select : parts.selects) {
            unnamed++;
            String name;
            if (select.alias != null) {
                name = select.alias;
            } else if (select.expression == null) {
                name = databaseName;
            } else if (select.expression.columnName() != null) {
                name = select.expression.columnName();
            } else {
                name = "$" + unnamed;
            }
            names.add(name);
        }
        return names;
    }
}
