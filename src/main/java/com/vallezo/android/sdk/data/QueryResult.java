package com.vallezo.android.sdk.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.common.ContentException;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a query: its items, the total count the source reports, where it came from, and the
 * failure if the query failed.
 */
public class QueryResult<T> {
    public static final int FETCH_SOURCE_LOCAL = 0;
    public static final int FETCH_SOURCE_CLOUD = 1;

    public List<T> list;
    public long count;
    public int fetchSource = FETCH_SOURCE_LOCAL;
    protected ContentException exception;

    public List<T> getList() {
        return list;
    }

    public List<T> getEnsureList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void add(T item) {
        getEnsureList().add(item);
    }

    public List<T> ensureList() {
        return getEnsureList();
    }

    @JSONField(serialize = false, deserialize = false)
    public ContentException getException() {
        return exception;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setException(ContentException exception) {
        this.exception = exception;
    }

    public boolean hasException() {
        return exception != null;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isFetchFromCloud() {
        return fetchSource == FETCH_SOURCE_CLOUD;
    }

    /**
     * A result is valid when it exists, did not fail and holds a list.
     */
    public static boolean isValidQueryResult(QueryResult<?> result) {
        return result != null && !result.hasException() && result.list != null;
    }
}
