/*
 * Reads one page of locally stored feeds from the DBFlow database, with no network call.
 * queryFeeds builds an OperatorGroup that matches web pages from web sources. After
 * setQueryFile(true) it also matches OPDS files. It then narrows the group by title, unread and
 * today filters taken from a cloned FeedQuery. The same group drives both the paged select and the
 * count, and the loaded feeds have their reading status checked before being wrapped in a
 * FeedResult.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;

import app.util.CodeHelpers;

import java.util.List;

public class LoadAllWebPageAndFileRequest extends RxBaseCloudRequest<FeedResult> {
    private final FeedQuery query;
    private boolean queryFile = false;
    private final static String likeWildcard = "%";

    public LoadAllWebPageAndFileRequest(CloudManager parent, final FeedQuery feedQuery) {
        super(parent);
        // Cloned so later edits to the caller's query don't change this request's filter.
        query = feedQuery.clone();
    }

    private FeedResult queryFeeds() {
        OperatorGroup operatorGroup = OperatorGroup.clause(OperatorGroup.clause().and(Feed_Table.fileType.eq(Feed.TYPE_WEBPAGE)).and(Feed_Table.sourceType.eq(Feed.SOURCE_TYPE_WEB)));
        // web pages (type 1) or files (type 2)
        OperatorGroup fileGroup = OperatorGroup.clause(
                OperatorGroup.clause(OperatorGroup.clause().and(Feed_Table.fileType.eq(Feed.TYPE_FILE)).and(Feed_Table.sourceType.eq(Feed.SOURCE_TYPE_OPDS))).or(operatorGroup));

        // When true, the extra filters below are added to the outer group that ORs files with web
        // pages, so they apply to both branches.
        if(queryFile){
            operatorGroup = fileGroup;
        }
        if (StringUtils.isNotBlank(query.title)) {
            // A title of "news" becomes the pattern "%news%", which matches it anywhere in the
            // title.
            operatorGroup.and(Feed_Table.title.like(CodeHelpers.newBuilderWithString(likeWildcard).append(query.title).append(likeWildcard).toString()));
        }

        if (query.showOnlyUnread()) {
            operatorGroup.and(QueryUtils.getFeedUnReadInCondition());
        }

        if (query.showOnlyToday()) {
            operatorGroup.and(QueryUtils.getShowOnlyTodayCondition());
        }

        // Offset is (page - 1) * limit: page 3 with limit 20 skips 40 rows, and page 1 starts at
        // 0.
        List<Feed> feeds = new Select().from(Feed.class).where(operatorGroup).limit(query.limit).
                offset((query.page - 1) * query.limit).orderBy(QueryUtils.getOrderBy(query)).
                queryList();
        QueryUtils.checkFeedsReadingStatus(feeds);
        FeedResult result = new FeedResult(feeds);
        // Counted with the same filter group, but no limit or offset is passed.
        result.count = StoreUtils.queryDataCount(Feed.class, operatorGroup);
        return result;
    }

    public LoadAllWebPageAndFileRequest setQueryFile(boolean queryFile) {
        this.queryFile = queryFile;
        return this;
    }

    @Override
    public FeedResult execute() throws Exception {
        return queryFeeds();
    }

}
