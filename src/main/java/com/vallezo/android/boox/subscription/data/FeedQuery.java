/*
 * Holds the parameters of a paged, sorted feed query, with helpers that move through pages.
 * Setters and page methods change this object and return it for chaining. clone and
 * createByNewPosition instead produce a separate copy through a JSON round trip. getSourceTypes
 * expands the combined RSS/OPDS type into its two members. getBeanKeyValueMap turns the fields
 * into a string map through reflection.
 */
package com.vallezo.android.boox.subscription.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ReflectUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FeedQuery implements Serializable {
    public static final int DEFAULT_LIMIT = 15;
    public static final String SORT_BY_CREATEDAT = "createdAt";
    public static final String SORT_BY_TITLE = "title";
    public static final String ORDER_BY_ASCENDING = "1";
    public static final String ORDER_BY_DESCENDING = "-1";

    public static final int FILE_TYPE_FOLDER = 0;
    public static final int FILE_TYPE_WEBPAGE = 1;
    public static final int FILE_TYPE_FILE = 2;

    public String title;
    public String parent;

    // page and limit
    public int limit = DEFAULT_LIMIT;
    /**
     * Pages are 1-based; resetPage returns to 1.
     */
    public int page = 1;

    public String sortBy = SORT_BY_CREATEDAT;   // default sort by
    public String orderBy = ORDER_BY_DESCENDING;  // -1 for desc and 1 for asc
    public Integer fileType;
    public Integer sourceType = Feed.SOURCE_TYPE_WEB;
    /**
     * Boxed types let these filters stay null, which is distinct from false or zero.
     */
    public Boolean ignoreParent = null;
    public Integer publicFeed = null;
    public Integer fromPublicFeed = null;

    /**
     * Builds a copy whose page contains newPosition. With limit 15, position 30 divides evenly, so
     * page is 30/15+1 = 3. Position 20 leaves remainder 5, so the limit grows to 20 and page is
     * 20/20+1 = 2, starting exactly at 20. Position 0 gives page 1. A limit of 0 throws
     * ArithmeticException at the division.
     */
    public static FeedQuery createByNewPosition(FeedQuery query, int newPosition) {
        // Works on a copy, so the caller's query keeps its own limit and page.
        FeedQuery clone = query.clone();
        int newLimit = clone.limit;
        if (newPosition == 0) {
            // ignore
        } else if ((newPosition % newLimit) == 0) {
            // ignore
        } else {
            // enlarge the limit by the remainder
            newLimit += newPosition % newLimit;
        }
        clone.limit = newLimit;
        clone.page = newPosition / newLimit + 1;
        return clone;
    }

    public FeedQuery incPage() {
        // No bounds are checked here or in decPage.
        page++;
        return this;
    }

    public FeedQuery decPage() {
        page--;
        return this;
    }

    public FeedQuery resetPage() {
        page = 1;
        return this;
    }

    public boolean showOnlyUnread() {
        // Reads the stored MMKV preference on each call; no field of this query holds it.
        return MMKVHelper.showOnlyUnread();
    }

    public boolean showOnlyToday() {
        return MMKVHelper.showOnlyToday();
    }

    public FeedQuery setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public FeedQuery setParent(String parent) {
        this.parent = parent;
        return this;
    }

    public FeedQuery setFileType(Integer fileType) {
        this.fileType = fileType;
        return this;
    }

    public FeedQuery setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public FeedQuery setIgnoreParent(boolean ignoreParent) {
        this.ignoreParent = ignoreParent;
        return this;
    }

    public FeedQuery setPublicFeed(Integer publicFeed) {
        this.publicFeed = publicFeed;
        return this;
    }

    public FeedQuery setFromPublicFeed(Integer fromPublicFeed) {
        this.fromPublicFeed = fromPublicFeed;
        return this;
    }

    @Override
    public FeedQuery clone() {
        // Copies through JSON serialization, so only properties the JSON library writes and reads
        // are carried over; the two getters marked with JSONField are left out.
        String json = JSONUtils.toJson(this);
        return JSONUtils.parseObject(json, FeedQuery.class);
    }

    @Override
    public String toString() {
        return "FeedQuery{" +
                "title='" + title + '\'' +
                ", parent='" + parent + '\'' +
                ", limit=" + limit +
                ", page=" + page +
                ", sortBy='" + sortBy + '\'' +
                ", orderBy='" + orderBy + '\'' +
                ", fileType=" + fileType +
                ", sourceType=" + sourceType +
                ", ignoreParent=" + ignoreParent +
                ", publicFeed=" + publicFeed +
                ", fromPublicFeed=" + fromPublicFeed +
                '}';
    }

    @JSONField(serialize = false, deserialize = false)
    public List<Integer> getSourceTypes() {
        // A null sourceType yields null instead of a list.
        if (sourceType == null) {
            return null;
        }
        // Any other type becomes a one-element list; the combined RSS/OPDS type becomes both RSS
        // and OPDS.
        if (sourceType != Feed.SOURCE_TYPE_RSS_OR_OPDS) {
            return Collections.singletonList(sourceType);
        }
        return Arrays.asList(Feed.SOURCE_TYPE_RSS, Feed.SOURCE_TYPE_OPDS);
    }

    @JSONField(serialize = false, deserialize = false)
    public Map<String, String> getBeanKeyValueMap() {
        return ReflectUtil.getBeanKeyValueMap(this);
    }

    public boolean isDescending() {
        // Only the exact string "-1" returns true; null or any other value returns false.
        return StringUtils.safelyEquals(ORDER_BY_DESCENDING, orderBy);
    }
}
