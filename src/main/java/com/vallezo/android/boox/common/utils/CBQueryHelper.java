/*
 * Builds Couchbase Lite query expressions and orderings from property names and values, and runs
 * simple lookups against a Database. Map-based helpers turn each entry into one equality test and
 * fold the tests into a single expression joined by AND or OR. List-based helpers build IN tests,
 * chains of not-equal tests, or case-insensitive LIKE matches. query(Database, Map) joins the map
 * with AND, selects all columns, and converts each row to a MutableDocument through CouchUtils.
 */
package com.vallezo.android.boox.common.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.DataSource;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Expression;
import com.couchbase.lite.From;
import com.couchbase.lite.Function;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Ordering;
import com.couchbase.lite.QueryBuilder;
import com.couchbase.lite.Result;
import com.couchbase.lite.ResultSet;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CBQueryHelper {

    /**
     * Returns null for an empty map because no entry ever sets the accumulator, and executeQuery
     * treats null as having no WHERE clause. Tests are joined in the map's iteration order, so
     * {a:1, b:2} with isAnd gives a = 1 AND b = 2.
     */
    private static Expression buildCombinedExpression(Map<String, Object> properties, boolean isAnd) {
        Expression combinedExpression = null;
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            Expression currentExpression = equalExpression(entry.getValue(), entry.getKey());
            if (combinedExpression == null) {
                combinedExpression = currentExpression;
            } else {
                if (isAnd) {
                    combinedExpression = combinedExpression.and(currentExpression);
                } else {
                    combinedExpression = combinedExpression.or(currentExpression);
                }
            }
        }
        return combinedExpression;
    }

    public static Expression andExpression(Map<String, Object> properties) {
        return buildCombinedExpression(properties, true);
    }

    /**
     * With a null expression, the query matches every document in the database.
     */
    private static ResultSet executeQuery(Database database, @Nullable Expression expression)
            throws CouchbaseLiteException {
        From from = QueryBuilder.select(SelectResult.all())
                .from(DataSource.database(database));
        if (expression != null) {
            return from.where(expression).execute();
        } else {
            return from.execute();
        }
    }

    /**
     * Joins the keys with dots into one nested property path, so (5, "meta", "size") tests
     * meta.size = 5. At least one key is needed, because with none the substring end below is -1
     * and throws.
     */
    public static Expression equalExpression(Object value, String ...keys) {
        StringBuilder keyPath=new StringBuilder();
        for (String key : keys) {
            keyPath.append(key).append(".");
        }
        // Drops the trailing dot that the loop adds after the last key.
        keyPath = new StringBuilder(keyPath.substring(0, keyPath.length() - 1));
        return Expression.property(keyPath.toString()).equalTo(Expression.value(value));
    }

    /**
     * A null value is matched as null-or-missing rather than through an equality test.
     */
    public static Expression equalOrNullExpression(String property, Object value) {
        if (value == null) {
            return nullOrMissing(property);
        }
        return equalExpression(value,property);
    }

    public static Ordering getOrdering(String property, boolean ascending) {
        Ordering.SortOrder sortOrder = Ordering.property(property);
        if (ascending) {
            return sortOrder.ascending();
        } else {
            return sortOrder.descending();
        }
    }

    /**
     * Fills the list inside an instance initializer of an anonymous ArrayList subclass, wrapping
     * each element as a literal. The values list must be non-null, or the for-each loop throws.
     */
    public static Expression inExpression(String property, List values) {
        List<Expression> expressions = new ArrayList<Expression>() {{
            for (Object value : values) {
                add(Expression.value(value));
            }
        }};
        return Expression.property(property).in(expressions.toArray(new Expression[0]));
    }

    public static Expression nonExpression(String property, Object value) {
        return Expression.property(property).notEqualTo(Expression.value(value));
    }

    /**
     * Chains one not-equal test per value with AND, so the property must differ from every value.
     * An empty list returns null.
     */
    public static Expression notInExpression(String property, List values) {
        Expression combinedExpression = null;
        for (Object value : values) {
            Expression currentExpression = nonExpression(property, value);
            if (combinedExpression == null) {
                combinedExpression = currentExpression;
            } else {
                combinedExpression = combinedExpression.and(currentExpression);
            }
        }
        return combinedExpression;
    }

    public static Expression notNullOrMissing(String property) {
        return Expression.property(property).notNullOrMissing();
    }

    public static Expression nullOrMissing(String property) {
        return Expression.property(property).isNullOrMissing();
    }

    public static Expression orExpression(Map<String, Object> properties) {
        return buildCombinedExpression(properties, false);
    }

    /**
     * Same test as inExpression, matching when the property equals any one of the values.
     */
    public static Expression orExpression(String property, List values) {
        return inExpression(property, values);
    }

    public static Expression orLikeExpression(String keyword, List<String> propertyPath) {
        Expression combinedExpression = null;
        // Wraps the lowercased keyword in % wildcards so it matches anywhere: "Ab" becomes %ab%.
        // Each property is also lowercased before the LIKE, which makes the match
        // case-insensitive. The per-property tests are joined with OR, and an empty path list
        // returns null.
        keyword = String.format("%%%s%%", keyword.toLowerCase());
        Expression pattern = Expression.string(keyword);
        for (String s : propertyPath) {
            Expression currentExpression = Function.lower(Expression
                    .property(s)).like(pattern);
            if (combinedExpression == null) {
                combinedExpression = currentExpression;
            } else {
                combinedExpression = combinedExpression.or(currentExpression);
            }
        }
        return combinedExpression;
    }

    /**
     * Returns null when the database is null or the query throws, and an empty list when nothing
     * matches, so callers must tell these cases apart. An empty properties map gives a null
     * expression and therefore returns every document.
     */
    public static List<MutableDocument> query(Database database, Map<String, Object> properties) {
        if (database == null) {
            return null;
        }
        List<MutableDocument> mutableDocumentList = new ArrayList<>();
        try {
            ResultSet results = executeQuery(database, CBQueryHelper.andExpression(properties));
            for (Result result : results) {
                if (result == null) {
                    continue;
                }
                CollectionUtils.safeAdd(mutableDocumentList, CouchUtils.fromQueryResult(result));
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
            return null;
        }
        return mutableDocumentList;
    }

    /**
     * The database must be non-null here. The document is fetched once to test that it exists and
     * again through queryDocument to convert it.
     */
    public static MutableDocument query(Database database, String docId) {
        if (database.getDocument(docId) == null) {
            return null;
        }
        return queryDocument(database, docId).toMutable();
    }

    public static Document queryDocument(Database instance, String docId) {
        return instance != null ? instance.getDocument(docId) : null;
    }

    /**
     * Callback type that receives a non-null list of changed mutable documents.
     */
    public interface IMutableDocChangeListener {
        void changed(@NonNull List<MutableDocument> documents);
    }
}
