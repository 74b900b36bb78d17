/*
 * Describes one page of a feed listing: page size, 1-based page number, parent folder, optional
 * type filters, sort field and direction, and title. Callers page forward with incPage() or jump
 * to a page with createByNewPosition(). getBeanKeyValueMap() turns the fields into the key/value
 * map sent as the list request's parameters.
 */
package com.vallezo.android.boox.transfer.subscription.data;

import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ReflectUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class FeedQuery implements Serializable {

    public static final String SORT_BY_CREATEDAT = "createdAt";
    public static final String SORT_BY_TITLE = "title";

    public static final String ORDER_BY_DESCENDING = "DESC";
    public static final String ORDER_BY_ASCENDING = "ASC";

    public static final int FILE_TYPE_FOLDER = 0;
    public static final int FILE_TYPE_FILE = 1;

    public static final int DEFAULT_LIMIT = 15;

    public int limit = DEFAULT_LIMIT;
    public int page = 1;
    public String parent;
    public Integer fileType;
    public Integer sourceType;
    public String sortBy = SORT_BY_CREATEDAT;
    public String orderBy = ORDER_BY_DESCENDING;
    public String title;

    public FeedQuery setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public FeedQuery resetPage() {
        this.page = 1;
        return this;
    }

    public FeedQuery incPage() {
        this.page++;
        return this;
    }

    public FeedQuery decPage() {
        this.page--;
        return this;
    }

    public boolean isDescending() {
        return StringUtils.safelyEquals(ORDER_BY_DESCENDING, this.orderBy);
    }

    /**
     * Makes a separate instance by writing this query to JSON and parsing it back, so changing the
     * copy's page or limit leaves the original as it was.
     */
    @Override
    public FeedQuery clone() {
        return JSONUtils.parseObject(JSONUtils.toJson(this), FeedQuery.class);
    }

    public Map<String, String> getBeanKeyValueMap() {
        return ReflectUtil.getBeanKeyValueMap(this);
    }

    /**
     * Works out a limit and page so that the page containing the given item index can be
     * requested; the original query is left unchanged. The limit must not be zero, or the modulo
     * throws ArithmeticException.
     */
    public static FeedQuery createByNewPosition(FeedQuery query, int position) {
        FeedQuery newQuery = query.clone();
        int adjustedLimit = newQuery.limit;
        if (position == 0) {
            adjustedLimit = newQuery.limit;
        } else {
            // The limit grows by the remainder. With limit 15 and position 20, the remainder is 5,
            // so the limit becomes 20. With position 30 the remainder is 0, so the limit stays 15.
            adjustedLimit += position % newQuery.limit == 0 ? 0 : position % newQuery.limit;
        }
        newQuery.limit = adjustedLimit;
        // Pages are 1-based. Position 20 with limit 20 gives page 2, position 30 with limit 15
        // gives page 3, and position 0 gives page 1.
        newQuery.page = (position / adjustedLimit) + 1;
        return newQuery;
    }
}
