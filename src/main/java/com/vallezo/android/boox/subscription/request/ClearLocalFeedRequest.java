/*
 * Removes one feed and everything below it from the local database, returning true. deleteFeedTree
 * clears the row with the given id and loads its direct children by parent id. It then clears
 * those children in one query and recurses into each loaded child to reach deeper levels.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import java.util.List;

public class ClearLocalFeedRequest extends RxBaseRequest<Boolean> {

    private final Feed feed;

    public ClearLocalFeedRequest(Feed feed) {
        this.feed = feed;
    }

    private boolean deleteFeedTree(Feed parentFeed) {
        QueryUtils.clear(OperatorGroup.clause(Feed_Table._id.eq(parentFeed._id)));
        OperatorGroup childrenQuery = OperatorGroup.clause(Feed_Table.parent.eq(parentFeed._id));
        // The children are read into memory before their rows are cleared, because the recursion
        // still needs their ids after the rows are gone.
        List<Feed> feedList = StoreUtils.queryDataList(Feed.class, childrenQuery);
        // A feed without children ends the recursion. Every call returns true whatever was
        // deleted, so execute's result carries no count.
        if(CollectionUtils.isNullOrEmpty( feedList)){
            return true;
        }
        QueryUtils.clear(childrenQuery);
        for (Feed feed : feedList) {
            deleteFeedTree(feed);
        }
        return true;
    }

    @Override
    public Boolean execute() throws Exception {
        return deleteFeedTree(this.feed);
    }
}
