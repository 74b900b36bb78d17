/*
 * Carries a page of Feed results with extra counts and template data, or a failure wrapped as a
 * ContentException.
 */
package com.vallezo.android.boox.subscription.data;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class FeedResult extends QueryResult<Feed> {
    public Map<String, String> templateData;
    public int folderCount;
    public int fileCount;

    public FeedResult() {
    }

    public FeedResult(List<Feed> list) {
        this.list = list;
        // count is taken from the list size through CollectionUtils.getSize.
        this.count = CollectionUtils.getSize(list);
    }

    public FeedResult(Throwable throwable) {
        this.exception = new ContentException(throwable);
    }
}
