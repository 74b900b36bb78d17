/*
 * A feed query result that also holds separate folder and file counts, which are read next to the
 * base count.
 */
package com.vallezo.android.boox.transfer.subscription.data;

import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.data.QueryResult;

public class FeedResult extends QueryResult<Feed> {
    public int folderCount;
    public int fileCount;
}
