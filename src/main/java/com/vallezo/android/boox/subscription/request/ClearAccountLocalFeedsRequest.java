/*
 * Deletes account-related feed rows from the local DBFlow database and returns true. execute runs
 * clearAllFeeds first and then removes rows whose sourceType is LOCAL_SOURCE_TYPE_FAV.
 * clearAllFeeds clears root web pages, then deletes the children of matching folders, then deletes
 * the folders. Both folder steps rebuild the same folder-id subquery from selectFeedIds.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.utils.QueryBuilder;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import app.util.CodeHelpers;

public class ClearAccountLocalFeedsRequest extends RxBaseRequest<Boolean> {

    private void deleteFeedsBySourceType() {
        OperatorGroup operatorGroup = OperatorGroup.clause(Feed_Table.sourceType.eq(Feed.LOCAL_SOURCE_TYPE_FAV));
        CodeHelpers.deleteFrom(Feed.class).where(operatorGroup).executeUpdateDelete();
    }

    /**
     * The children must go before the folders. deleteChildFeeds finds parents through the folder
     * subquery, so deleting the folders first would leave that subquery empty and the children in
     * the table.
     */
    private void clearAllFeeds() {
        clearRootFeeds();
        deleteChildFeeds();
        deleteSelectedFeeds();
    }

    /**
     * Removes the folder rows themselves, using the same subquery of folder ids that
     * deleteChildFeeds used.
     */
    private void deleteSelectedFeeds() {
        CodeHelpers.deleteFrom(Feed.class).where(Feed_Table._id.in(selectFeedIds())).executeUpdateDelete();
    }

    /**
     * Root web pages are rows with no parent, fileType TYPE_WEBPAGE and sourceType
     * SOURCE_TYPE_WEB. They are removed through QueryUtils.clear, and the group is wrapped in one
     * more clause.
     */
    private void clearRootFeeds() {
        OperatorGroup operatorGroup = OperatorGroup.clause().and(Feed_Table.parent.isNull())
                .and(Feed_Table.fileType.eq(Feed.TYPE_WEBPAGE)).and(Feed_Table.sourceType.eq(Feed.SOURCE_TYPE_WEB));
        QueryUtils.clear(OperatorGroup.clause(operatorGroup));
    }

    private void deleteChildFeeds() {
        CodeHelpers.deleteFrom(Feed.class).where(parentInCondition()).executeUpdateDelete();
    }

    /**
     * Subquery returning the _id of every row that matches fileTypeAndSourceCondition; it is used
     * as the value set of an IN condition.
     */
    private Where<Feed> selectFeedIds() {
        return new Select(Feed_Table._id)
                .from(Feed.class)
                .where(fileTypeAndSourceCondition());
    }

    /**
     * The true flag is the value the batch delete requests pass when their list holds the chosen
     * ids.
     */
    private Operator.In parentInCondition() {
        return  QueryBuilder.inCondition(Feed_Table.parent, selectFeedIds(), true);
    }

    /**
     * The folder clause (fileType TYPE_FOLDER) is handed to CodeHelpers.andEqualsValue with the
     * value 1 and the sourceType column.
     */
    private OperatorGroup fileTypeAndSourceCondition() {
        OperatorGroup newOperatorGroup = OperatorGroup.clause(Feed_Table.fileType.eq(Feed.TYPE_FOLDER));
        return CodeHelpers.andEqualsValue(1, Feed_Table.sourceType, newOperatorGroup);
    }

    @Override
    public Boolean execute() throws Exception {
        clearAllFeeds();
        deleteFeedsBySourceType();
        return true;
    }
}
