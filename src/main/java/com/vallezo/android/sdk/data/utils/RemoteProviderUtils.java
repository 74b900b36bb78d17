/*
 * Helpers for reading and updating data behind content-provider URIs, using DBFlow operators to
 * build selections. update turns each SQLOperator into a ContentValues entry and passes the
 * OperatorGroup's query text as the where clause. count returns how many rows a cursor holds. The
 * queryListSafety and querySingleSafety variants catch any exception, print it, and return an
 * empty list or null. The rest are small mappers from model lists to id strings, a builder for IN
 * placeholders, and a converter from a cursor to BookAnnotationCount that always closes the
 * cursor.
 */
package com.vallezo.android.sdk.data.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.vallezo.android.sdk.data.PageInfo;
import com.vallezo.android.sdk.data.QueryArgs;
import com.vallezo.android.sdk.data.model.BookAnnotationCount;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemoteProviderUtils {
    private static final String TAG = RemoteProviderUtils.class.getSimpleName();

    /**
     * The column name and value both come from the operator. A null value is stored as an explicit
     * SQL NULL rather than being left out.
     */
    private static void putOperatorValue(ContentValues cv, SQLOperator op) {
        Object value = op.value();
        String columnName = op.columnName();
        if (value == null) {
            cv.putNull(columnName);
            return;
        }

        // A registered DBFlow TypeConverter for the value's runtime class turns it into its
        // database form first, so a converted type reaches one of the primitive branches below.
        TypeConverter typeConverter = FlowManager.getTypeConverterForClass(value.getClass());
        if (typeConverter != null) {
            value = typeConverter.getDBValue(value);
        }

        // Checked again because a converter may return null.
        if (value == null) {
            cv.putNull(columnName);
        } else if (value instanceof String) {
            cv.put(columnName, (String) value);
        } else if (value instanceof Byte) {
            cv.put(columnName, (Byte) value);
        } else if (value instanceof Short) {
            cv.put(columnName, (Short) value);
        } else if (value instanceof Integer) {
            cv.put(columnName, (Integer) value);
        } else if (value instanceof Long) {
            cv.put(columnName, (Long) value);
        } else if (value instanceof Float) {
            cv.put(columnName, (Float) value);
        } else if (value instanceof Double) {
            cv.put(columnName, (Double) value);
        } else if (value instanceof Boolean) {
            cv.put(columnName, (Boolean) value);
        } else if (value instanceof byte[]) {
            cv.put(columnName, (byte[]) value);
        } else {
            // Values of any other type are logged and left out of the ContentValues, so the update
            // silently skips that column.
            Debug.e(TAG, "putValue fail, value = " + value);
        }
    }

    /**
     * Every operator becomes one column assignment. The group is rendered to its full query text
     * and passed with no selection arguments. A null group passes a null selection.
     */
    public static int update(Uri uri, OperatorGroup operatorGroup, SQLOperator... sqlOperators) {
        ContentValues cv = new ContentValues();
        for (SQLOperator sqlOperator : sqlOperators) {
            putOperatorValue(cv, sqlOperator);
        }
        String query = null;
        if (operatorGroup != null) {
            query = operatorGroup.getQuery();
        }
        return FlowManager.getContext().getContentResolver()
                .update(uri, cv, query, null);
    }

    public static long count(Uri uri, String[] columns, OperatorGroup whereOperators) {
        return count(uri, columns, whereOperators, null);
    }

    /**
     * A null cursor gives 0. The cursor is closed in finally on every path, but exceptions from
     * the query itself are not caught and reach the caller.
     */
    public static long count(Uri uri, String[] columns, OperatorGroup whereOperators, String groupBy) {
        Cursor c = null;
        try {
            c = ContentUtils.query(FlowManager.getContext().getContentResolver(), uri,
                    whereOperators, groupBy, columns);
            if (c == null) {
                Log.w(TAG, "count cursor null:" + uri.toString());
                return 0;
            }
            return c.getCount();
        } finally {
            FileUtils.closeQuietly(c);
        }
    }

    /**
     * The list starts empty, so a caught exception yields an empty list rather than null.
     */
    public static <T> List<T> queryListSafety(Uri uri, Class<T> table, OperatorGroup operator, String sortBy) {
        List<T> list = new ArrayList<>();
        try {
            list = ContentUtils.queryList(uri, table, operator, sortBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The varargs operators form the base clause. queryArgs' condition group is ANDed in only when
     * it has conditions, and ordering with limit and offset, plus the projection, also come from
     * queryArgs. A null queryArgs throws inside the try and yields an empty list.
     */
    public static <T> List<T> queryListSafety(Uri uri, Class<T> table, QueryArgs queryArgs, SQLOperator... sqlOperators) {
        List<T> list = new ArrayList<>();
        try {
            OperatorGroup operatorGroup = OperatorGroup.clause(sqlOperators);
            if (CollectionUtils.isNonBlank(queryArgs.conditionGroup.getConditions())) {
                operatorGroup.and(queryArgs.conditionGroup);
            }
            list = ContentUtils.queryList(uri, table, operatorGroup, queryArgs.getOrderByQueryWithLimitOffset(), queryArgs.getProjectionSet());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses only queryArgs' own condition group, with its ordering, limit, offset and projection.
     */
    public static <T> List<T> queryListSafety(Uri uri, Class<T> table, QueryArgs queryArgs) {
        List<T> list = new ArrayList<>();
        try {
            list = ContentUtils.queryList(uri, table, queryArgs.conditionGroup, queryArgs.getOrderByQueryWithLimitOffset(), queryArgs.getProjectionSet());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null both when no row matches and when the query throws.
     */
    public static <T> T querySingleSafety(Uri uri, Class<T> table, OperatorGroup operator, String sortBy) {
        T target = null;
        try {
            target = ContentUtils.querySingle(uri, table, operator, sortBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * One idString per metadata, in list order.
     */
    public static List<String> getMetadataIds(List<Metadata> metadataList) {
        List<String> metadataIds = new ArrayList<>();
        for (Metadata metadata : metadataList) {
            metadataIds.add(metadata.getIdString());
        }
        return metadataIds;
    }

    /**
     * Numeric ids are turned into strings, for example 42 becomes "42".
     */
    public static List<String> getOnyxStatisticsModelIds(List<OnyxStatisticsModel> list) {
        List<String> ids = new ArrayList<>();
        for (OnyxStatisticsModel model : list) {
            ids.add(String.valueOf(model.getId()));
        }
        return ids;
    }

    public static List<String> getPageNames(List<PageInfo> pageInfoList) {
        List<String> pageNames = new ArrayList<>();
        for (PageInfo info : pageInfoList) {
            pageNames.add(info.getPageNumberString());
        }
        return pageNames;
    }

    /**
     * args must have at least inItems.size() slots and is filled from index 0. For example,
     * ["a","b","c"] appends " IN (?,?,?)" and sets args[0..2] to a, b, c. An empty list appends
     * only ")" and leaves args unchanged.
     */
    public static void appendInSelection(StringBuilder selection, List<String> inItems, String[] args) {
        for (int i = 0; i < inItems.size(); i++) {
            if (i == 0) {
                selection.append(" IN (?");
            } else {
                selection.append(",?");
            }
            args[i] = inItems.get(i);
        }
        selection.append(")");
    }

    /**
     * Each row needs the columns idString, updatedAt (epoch milliseconds, turned into a Date) and
     * count. After an exception, the rows read so far are returned. The cursor is closed in every
     * case.
     */
    public static List<BookAnnotationCount> converToBookAnnotationCount(Cursor cursor) {
        List<BookAnnotationCount> countData = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                BookAnnotationCount annotationCount = new BookAnnotationCount();
                String idString = cursor.getString(cursor.getColumnIndex("idString"));
                long updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
                int count =cursor.getInt(cursor.getColumnIndex("count"));
                annotationCount.setIdString(idString);
                annotationCount.setCount(count);
                annotationCount.setUpdatedAt(new Date(updatedAt));
                countData.add(annotationCount);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return countData;
    }
}
