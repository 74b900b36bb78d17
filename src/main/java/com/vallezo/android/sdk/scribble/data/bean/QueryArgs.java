/*
 * Collects the parts of a DBFlow query: a WHERE condition group, a column projection, ORDER BY
 * terms, and limit and offset. Static queryBy factories and chained mutators build it, and the
 * getters turn it into SQL fragments. The DBFlow objects are excluded from fastjson, so only
 * offset and limit survive JSON serialization.
 */
package com.vallezo.android.sdk.scribble.data.bean;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.language.BaseOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryArgs implements Serializable {
    private static final String TAG = QueryArgs.class.getSimpleName();

    public int offset;
    /**
     * Integer.MAX_VALUE means no practical row cap until setLimit is called.
     */
    public int limit = Integer.MAX_VALUE;

    @JSONField(deserialize = false, serialize = false)
    public OperatorGroup conditionGroup;

    @JSONField(deserialize = false, serialize = false)
    public List<IProperty> propertyList = new ArrayList<>();

    @JSONField(deserialize = false, serialize = false)
    public List<OrderBy> orderByList = new ArrayList<>();

    {
        offset = 0;
        // Starts with an empty clause so andWith and orWith have a group to add to.
        conditionGroup = OperatorGroup.clause();
    }

    public static QueryArgs queryBy(OperatorGroup conditionGroup) {
        return new QueryArgs().setConditionGroup(conditionGroup);
    }

    /**
     * The list is added without collation here, but getOrderByQuery applies localized collation to
     * every term when the query is built.
     */
    public static QueryArgs queryBy(OperatorGroup conditionGroup, List<OrderBy> orderBies) {
        return queryBy(conditionGroup).addOrderByList(orderBies);
    }

    public static QueryArgs queryBy(OperatorGroup conditionGroup, OrderBy orderBy) {
        return queryBy(conditionGroup).appendOrderBy(orderBy);
    }

    public QueryArgs addOrderByList(@NonNull List<OrderBy> orderBies) {
        CollectionUtils.safeAddAll(orderByList, orderBies);
        return this;
    }

    public QueryArgs addPropertyList(@NonNull List<IProperty> propertyList) {
        CollectionUtils.safeAddAll(this.propertyList, propertyList);
        return this;
    }

    /**
     * A null operator is skipped rather than added, so optional filters can be passed straight in.
     */
    public QueryArgs andWith(BaseOperator operator) {
        if (operator != null) {
            conditionGroup.and(operator);
        }
        return this;
    }

    public QueryArgs appendOrderBy(OrderBy orderBy) {
        orderByList.add(orderBy.collate(Collate.LOCALIZED));
        return this;
    }

    public QueryArgs appendProperty(IProperty iProperty) {
        propertyList.add(iProperty);
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getLimitOffsetQuery() {
        // For limit 20 and offset 40 this gives " LIMIT 20 OFFSET 40 ", with spaces on both ends
        // so it can be appended directly.
        return new StringBuilder().append(" LIMIT ").append(limit).append(" OFFSET ").append(offset).append(" ").toString();
    }

    public int getOffset() {
        return offset;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getOrderByQuery() {
        // Returns null, not an empty string, when there are no terms; callers must check for this.
        if (CollectionUtils.isNullOrEmpty(orderByList)) {
            return null;
        }
        String query = "";
        for (OrderBy orderBy : orderByList) {
            // A comma goes before every term except the first, so terms a and b become "a,b".
            if (StringUtils.isNotBlank(query)) {
                query = query + ",";
            }
            query = query + orderBy.collate(Collate.LOCALIZED).getQuery();
        }
        return query;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getOrderByQueryWithLimitOffset() {
        String orderByQuery = getOrderByQuery();
        String limitOffsetQuery = getLimitOffsetQuery();
        // Limit and offset are only emitted after an ORDER BY, so without sort terms the whole
        // result is null and paging is dropped.
        if (StringUtils.isNullOrEmpty(orderByQuery)) {
            Log.w(TAG, "NULL orderBy detected, offset and limit does not work.");
            return null;
        }
        return orderByQuery + limitOffsetQuery;
    }

    @JSONField(deserialize = false, serialize = false)
    public String[] getProjectionSet() {
        // Null means no projection, which leaves column selection to the caller.
        if (CollectionUtils.isNullOrEmpty(propertyList)) {
            return null;
        }

        String[] projectionSet = new String[propertyList.size()];
        for (int i = 0; i < propertyList.size(); i++) {
            projectionSet[i] = propertyList.get(i).getQuery();
        }
        return projectionSet;
    }

    public QueryArgs orWith(BaseOperator operator) {
        if (operator != null) {
            conditionGroup.or(operator);
        }
        return this;
    }

    /**
     * Replaces the whole group, so any conditions added earlier through andWith or orWith are
     * discarded.
     */
    public QueryArgs setConditionGroup(OperatorGroup operatorGroup) {
        this.conditionGroup = operatorGroup;
        return this;
    }

    public QueryArgs setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public QueryArgs setOffset(int offset) {
        this.offset = offset;
        return this;
    }
}
