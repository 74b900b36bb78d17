/*
 * Builds Couchbase Lite query expressions from keys and values and runs select-all queries over a
 * database. The map-based helpers fold one equality per entry into a single AND or OR chain, which
 * query then uses as the where clause; each result row is converted to a MutableDocument through
 * CouchUtils. Lookups by id go straight to Database.getDocument. Errors during execution are
 * printed and reported as a null list.
 */
package com.vallezo.android.boox.account.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.DataSource;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Expression;
import com.couchbase.lite.From;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryBuilder;
import com.couchbase.lite.Result;
import com.couchbase.lite.ResultSet;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CBQueryHelper
{

    /**
     * Folds entries left to right: {a:1, b:2} with AND gives a = 1 AND b = 2. The order follows
     * the map's iteration order. An empty map yields null, which executeSelect treats as no where
     * clause.
     */
    private static Expression andOrExpression(Map<String, Object> dataMap, boolean isAndExpression)
    {
        Expression andOrExpression = null;

        for (Map.Entry<String, Object> entry : dataMap.entrySet())
        {
            Expression expression = equalExpression(entry.getKey(), entry.getValue());
            if (andOrExpression == null)
            {
                andOrExpression = expression;
                continue;
            }
            if (isAndExpression)
            {
                andOrExpression = andOrExpression.and(expression);
                continue;
            }
            andOrExpression = andOrExpression.or(expression);
        }
        return andOrExpression;
    }

    public static Expression andExpression(Map<String, Object> dataMap)
    {
        return andOrExpression(dataMap, true);
    }

    /**
     * Selects all properties from the database's documents; with a null where expression every
     * document is returned.
     */
    private static ResultSet executeSelect(Database database, @Nullable Expression whereExpression) throws CouchbaseLiteException
    {
        From from = QueryBuilder.select(SelectResult.all())
                .from(DataSource.database(database));
        Query query = from;
        if (whereExpression != null)
        {
            query = from.where(whereExpression);
        }
        return query.execute();
    }

    /**
     * Joins the key path parts with dots, so ("user", "id") becomes property "user.id". The
     * trailing dot is cut with substring; with no parts the builder is empty and substring(0, -1)
     * throws StringIndexOutOfBoundsException.
     */
    public static Expression equalExpression(Object value, String... keyPath)
    {
        StringBuilder path = new StringBuilder();
        for (String item : keyPath)
        {
            path.append(item).append(".");
        }
        return Expression.property(path.substring(0, path.length() - 1))
                .equalTo(Expression.value(value));
    }

    public static Expression equalExpression(String key, Object value)
    {
        return Expression.property(key)
                .equalTo(Expression.value(value));
    }

    /**
     * A null value is matched as a property that is null or missing, not as an equality test.
     */
    public static Expression equalOrNullExpression(String key, Object value)
    {
        return value == null ? nullOrMissing(key) : equalExpression(key, value);
    }

    /**
     * Wraps each value as a constant expression and builds key IN (values); the list is read once,
     * when the anonymous ArrayList's initializer runs.
     */
    public static Expression inExpression(String key, List valuesList)
    {
        ArrayList<Expression> arrays = new ArrayList<Expression>()
        {
            {
                for (Object value : valuesList)
                {
                    add(Expression.value(value));
                }
            }
        };
        return Expression.property(key).in(arrays.toArray(new Expression[0]));
    }

    public static Expression nonExpression(String key, Object value)
    {
        return Expression.property(key)
                .notEqualTo(Expression.value(value));
    }

    /**
     * Joins one notEqualTo per value with AND, so [1, 2] gives k != 1 AND k != 2. An empty list
     * gives null.
     */
    public static Expression notInExpression(String key, List valuesList)
    {
        Expression orExpression = null;
        for (Object v : valuesList)
        {
            Expression subExpression = nonExpression(key, v);
            if (orExpression == null)
            {
                orExpression = subExpression;
                continue;
            }
            orExpression = orExpression.and(subExpression);
        }
        return orExpression;
    }

    public static Expression notNullOrMissing(String key)
    {
        return Expression.property(key)
                .notNullOrMissing();
    }

    public static Expression nullOrMissing(String key)
    {
        return Expression.property(key)
                .isNullOrMissing();
    }

    public static Expression orExpression(Map<String, Object> dataMap)
    {
        return andOrExpression(dataMap, false);
    }

    /**
     * Returns null if the database is null or the query fails. Otherwise it returns a list,
     * possibly empty, of the documents that match every map entry; an empty map selects all
     * documents.
     */
    public static List<MutableDocument> query(Database database, Map<String, Object> dataMap) {
        if (database == null)
        {
            return null;
        }
        List<MutableDocument> resultList = new ArrayList<>();
        try {
            ResultSet resultSet = executeSelect(database, andExpression(dataMap));

            for (Result result : resultSet)
            {
                // Null rows are skipped rather than passed to the converter.
                if (result == null)
                {
                    continue;
                }
                CollectionUtils.safeAdd(resultList, CouchUtils.fromQueryResult(result));
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * A null database gives null; otherwise the result is whatever getDocument returns for the id.
     */
    public static Document queryDocument(Database database, String id) {
        return database != null ? database.getDocument(id) : null;
    }

    /**
     * Unlike queryDocument, this calls database.getDocument directly, so the database must be
     * non-null. The document is looked up twice: once for the null check and again to build the
     * mutable copy.
     */
    public static MutableDocument query(Database database, String id) {
        if (database.getDocument(id) == null) {
            return null;
        } else {
            return queryDocument(database, id).toMutable();
        }
    }

    /**
     * Same as inExpression: matching any listed value is expressed as IN rather than as a chain of
     * ORs.
     */
    public static Expression orExpression(String k, List valuesList)
    {
        return inExpression(k, valuesList);
    }

    /**
     * Callback that receives a non-null list of changed mutable documents.
     */
    public interface IMutableDocChangeListener {
        void changed(@NonNull List<MutableDocument> documentList);
    }

}
