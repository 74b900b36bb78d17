/*
 * Holds the DBFlow queries over the Feed and FeedCollection tables and converts Rome feed objects
 * into Feed rows. A FeedQuery flows through generateOperatorGroup, which sets the parent, type,
 * source and title filters. loadFromLocal and getLocalDataCount then add the unread and today
 * filters in the same way, so a page and its total count match. Parent ids from queries pass
 * through transformToLocalParent, which turns the strings "null" and "" into a real null before
 * they reach getNullOrEqualCondition.
 */
package com.vallezo.android.boox.subscription.utils;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.FeedCollection;
import com.vallezo.android.boox.subscription.model.FeedCollection_Table;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.sdk.data.utils.QueryBuilder;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.rome.utils.RomeUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.rometools.rome.feed.synd.SyndContent;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.feed.synd.SyndLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class QueryUtils {

    /**
     * SQL LIKE wildcard that matches any run of characters.
     */
    public static final String DB_UNIVERSAL_MATCH = "%";

    /**
     * Subquery returning the feedObjectId of every FeedCollection row of the given type.
     * getFeedUnReadInCondition uses it as the right side of an IN.
     */
    private static Where<FeedCollection> feedCollectionByType(int type) {
        return new Select(feedObjectIdProperty().withTable())
                .from(FeedCollection.class)
                .where(FeedCollection_Table.type.eq(type));
    }

    private static Property<String> feedObjectIdProperty() {
        return FeedCollection_Table.feedObjectId;
    }

    private static Property<String> idProperty() {
        return Feed_Table._id;
    }

    /**
     * Sets readingStatus on each feed in place, with one database lookup per feed through
     * feedHaveRead. Null or empty lists are left alone.
     */
    public static void checkFeedsReadingStatus(List<Feed> feeds) {
        if (CollectionUtils.isNullOrEmpty(feeds)) {
            return;
        }
        for (Feed feed : feeds) {
            feed.readingStatus = feedHaveRead(feed) ? Feed.HAVE_READ : Feed.UNREAD;
        }
    }

    /**
     * Deletes every Feed row that matches the group; an empty group puts no restriction on the
     * delete.
     */
    public static void clear(OperatorGroup operatorGroup) {
        SQLite.delete().from(Feed.class).where(operatorGroup).executeUpdateDelete();
    }

    /**
     * A null description element gives a null description. The entry's published date is used for
     * both createdAt and pubDate.
     */
    public static Feed createFeedFromEntry(SyndEntry item) {
        SyndContent syndContent = item.getDescription();
        String description = syndContent != null ? syndContent.getValue() : null;
        Feed feed = Feed.createFeed(item.getTitle(), description, item.getUri());
        feed.setCreatedAt(item.getPublishedDate());
        feed.setPubDate(item.getPublishedDate());
        return feed;
    }

    public static Feed createFeedFromRowFeed(SyndFeed syndFeed) {
        Feed feed = Feed.createFeed(syndFeed.getTitle(), syndFeed.getDescription(), syndFeed.getLink());
        feed.setCreatedAt(syndFeed.getPublishedDate());
        feed.setPubDate(syndFeed.getPublishedDate());
        return feed;
    }

    /**
     * The entry starts as an OPDS folder. A catalog or navigation link supplies its link, and it
     * stays a folder. Otherwise downloadable file links, if any remain after conversion, turn it
     * into TYPE_FILE. With neither, it stays a folder with the link taken from the entry.
     */
    public static Feed createOPDSFromEntry(SyndEntry item) {
        Feed feed = createFeedFromEntry(item);
        feed.sourceType = Feed.SOURCE_TYPE_OPDS;
        feed.fileType = Feed.TYPE_FOLDER;
        SyndLink link = RomeUtils.getCatalogOrNavigationLink(item);
        if (link != null) {
            feed.link = link.getHref();
        } else {
            List<SyndLink> fileLinks = RomeUtils.getFileLinks(item.getLinks());
            List<FeedLink> links = RomeUtils.toFeedLinks(fileLinks);
            if (CollectionUtils.isNonBlank(links)) {
                feed.fileType = Feed.TYPE_FILE;
                feed.links = links;
            }
        }
        return feed;
    }

    /**
     * The catalog or navigation link is used only when the feed itself supplied no link, so an
     * existing link is never overwritten.
     */
    public static Feed createOPDSFromRowFeed(SyndFeed syndFeed) {
        Feed subscriptionFeed = createFeedFromRowFeed(syndFeed);
        subscriptionFeed.sourceType = Feed.SOURCE_TYPE_OPDS;
        subscriptionFeed.fileType = Feed.TYPE_FOLDER;
        if (StringUtils.isNullOrEmpty(subscriptionFeed.link)) {
            SyndLink link = RomeUtils.getCatalogOrNavigationLink(syndFeed.getLinks());
            if (link != null) {
                subscriptionFeed.link = link.getHref();
            }
        }
        return subscriptionFeed;
    }

    /**
     * Entries are marked SOURCE_TYPE_WEB, while the row-feed variant below marks the feed itself
     * SOURCE_TYPE_RSS.
     */
    public static Feed createRSSFromEntry(SyndEntry item) {
        Feed feed = createFeedFromEntry(item);
        feed.sourceType = Feed.SOURCE_TYPE_WEB;
        return feed;
    }

    public static Feed createRSSFromRowFeed(SyndFeed syndFeed) {
        Feed feed = createFeedFromRowFeed(syndFeed);
        feed.sourceType = Feed.SOURCE_TYPE_RSS;
        return feed;
    }

    /**
     * Returns the number of rows deleted, matching on _id.
     */
    public static long deleteByIds(List<String> ids) {
        return SQLite.delete().from(Feed.class).where(idProperty().in(ids)).executeUpdateDelete();
    }

    public static long deleteFolders(List<String> folderIds) {
        return QueryUtils.deleteByIds(folderIds);
    }

    /**
     * A feed counts as read when a FeedCollection row of type 0 exists with its object id.
     */
    public static boolean feedHaveRead(Feed feed) {
        OperatorGroup operatorGroup = OperatorGroup.clause(feedObjectIdProperty().eq(feed.getObjectId()));
        FeedCollection feedCollection = StoreUtils.queryDataSingle(FeedCollection.class,
                operatorGroup.and(FeedCollection_Table.type.eq(0)));
        return feedCollection != null;
    }

    /**
     * The filters are joined with AND in a non-grouping clause. A parent of "all" skips the parent
     * filter, and so does a true ignoreParent; a null ignoreParent counts as false. The title
     * filter applies only to non-blank titles. A query with no fields set gives an empty group
     * that matches all rows.
     */
    public static OperatorGroup generateOperatorGroup(FeedQuery query) {
        OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();
        if (!StringUtils.safelyEquals(query.parent, "all")) {
            if (query.ignoreParent == null || !query.ignoreParent) {
                operatorGroup.and(QueryBuilder.getNullOrEqualCondition(Feed_Table.parent,
                        transformToLocalParent(query.parent)));
            }
        }
        if (query.fileType != null) {
            operatorGroup.and(Feed_Table.fileType.eq(query.fileType));
        }
        if (query.sourceType != null) {
            operatorGroup.and(Feed_Table.sourceType.in(query.getSourceTypes()));
        }
        if (StringUtils.isNotBlank(query.title)) {
            operatorGroup.and(QueryBuilder.matchLike(com.vallezo.android.boox.subscription.model.Feed_Table.title, query.title));
        }
        return operatorGroup;
    }

    /**
     * Builds the delete statement but does not run it; the caller must execute the returned Where.
     * It removes only TYPE_WEBPAGE rows under the parent.
     */
    public static Where<Feed> getFeedDeleteWhereCondition(String parentId) {
        return SQLite.delete().from(Feed.class)
                .where(Feed_Table.fileType.eq(Feed.TYPE_WEBPAGE))
                .and(QueryBuilder.getNullOrEqualCondition(Feed_Table.parent, transformToLocalParent(parentId)));
    }

    /**
     * Restricts Feed ids to those in the type-0 FeedCollection subquery; the same table and type
     * decide feedHaveRead.
     */
    public static Operator.In getFeedUnReadInCondition() {
        Where<FeedCollection> feedCollectionWhere = feedCollectionByType(0);
        return QueryBuilder.inCondition(idProperty(), feedCollectionWhere, false);
    }

    /**
     * Like the delete builder above, this moves TYPE_WEBPAGE children to newParentId only once the
     * caller executes it. newParentId is stored as given, without transformToLocalParent.
     */
    public static Where<Feed> getFeedUpdateWhereCondition(String parentId, String newParentId) {
        return SQLite.update(Feed.class).set(Feed_Table.parent.is(newParentId))
                .where(Feed_Table.fileType.eq(Feed.TYPE_WEBPAGE))
                .and(QueryBuilder.getNullOrEqualCondition(Feed_Table.parent, transformToLocalParent(parentId)));
    }

    /**
     * Keeps the iteration order of the collection, and duplicates are kept.
     */
    public static List<String> getIds(Collection<Feed> feeds) {
        List<String> ids = new ArrayList<>();
        for (Feed feed : feeds) {
            ids.add(feed.getObjectId());
        }
        return ids;
    }

    /**
     * Uses the same conditions as loadFromLocal without the limit or offset, so it gives the total
     * behind the pages.
     */
    public static long getLocalDataCount(FeedQuery query) {
        OperatorGroup operatorGroup = generateOperatorGroup(query);
        if (query.showOnlyUnread()) {
            operatorGroup.and(getFeedUnReadInCondition());
        }
        if (query.showOnlyToday()) {
            operatorGroup.and(getShowOnlyTodayCondition());
        }
        return StoreUtils.queryDataCount(Feed.class, operatorGroup);
    }

    /**
     * A null or unknown sortBy falls through to the empty string and then to createdAt. The
     * direction flag passed on is the negation of isDescending.
     */
    public static OrderBy getOrderBy(FeedQuery query) {
        OrderBy orderBy;
        switch (StringUtils.safelyGetStr(query.sortBy)) {
            case "title":
                orderBy = OrderBy.fromProperty(Feed_Table.title);
                break;
            case "createdAt":
            default:
                orderBy = OrderBy.fromProperty(Feed_Table.createdAt);
        }
        return QueryBuilder.ascDescOrder(orderBy, !query.isDescending());
    }

    /**
     * Falls back to the first entry's date when the feed has none, and returns null when that is
     * missing too.
     */
    public static Date getPublishedDate(SyndFeed syndFeed) {
        Date publishedDate = syndFeed.getPublishedDate();
        if (publishedDate != null) {
            return publishedDate;
        }
        SyndEntry firstEntry = CollectionUtils.getFirst(syndFeed.getEntries());
        return firstEntry == null ? null : firstEntry.getPublishedDate();
    }

    /**
     * Rows whose fileType is outside notFolderTypeValues pass whatever their createdAt; only the
     * other rows must fall between today's start and end.
     */
    public static OperatorGroup getShowOnlyTodayCondition() {
        return OperatorGroup.clause(Feed_Table.createdAt
                .between(DateTimeUtil.getDayBegin()).and(DateTimeUtil.getDayEnd()))
                .or(Feed_Table.fileType.notIn(Feed.notFolderTypeValues));
    }

    public static List<Feed> getSpecifiedFeeds(OperatorGroup operatorGroup) {
        return new Select().from(Feed.class)
                .where(operatorGroup)
                .queryList();

    }

    /**
     * page is 1-based: with limit 20, page 1 gives offset 0 and page 3 gives offset 40. Rows are
     * ordered by fileType first, then by the query's sort. count is recomputed from the same group
     * without paging, so it is the full total, and reading status is filled in only for the
     * returned page.
     */
    public static FeedResult loadFromLocal(FeedQuery query) {
        OperatorGroup operatorGroup = generateOperatorGroup(query);
        if (query.showOnlyUnread()) {
            operatorGroup.and(getFeedUnReadInCondition());
        }
        if (query.showOnlyToday()) {
            operatorGroup.and(getShowOnlyTodayCondition());
        }
        List<Feed> feeds = new Select().from(Feed.class)
                .where(operatorGroup)
                .limit(query.limit)
                .offset((query.page - 1) * query.limit)
                .orderBy(QueryBuilder.ascDescOrder(OrderBy.fromProperty(Feed_Table.fileType), true))
                .orderBy(getOrderBy(query))
                .queryList();
        checkFeedsReadingStatus(feeds);
        FeedResult feedResult = new FeedResult();
        feedResult.count = StoreUtils.queryDataCount(Feed.class, operatorGroup);
        CollectionUtils.safeAddAll(feedResult.getEnsureList(), feeds);
        return feedResult;
    }

    /**
     * Sets a new parent on every row whose _id is listed and returns the number of rows changed.
     */
    public static long moveFolders(List<String> ids, String parentId) {
        return SQLite.update(Feed.class)
                .set(Feed_Table.parent.is(parentId))
                .where(idProperty().in(ids))
                .executeUpdateDelete();
    }

    /**
     * parentId is used as given here, not passed through transformToLocalParent. A null date
     * returns all children; otherwise only those created on that date's day.
     */
    public static List<Feed> queryFeedList(String parentId, Date date) {
        OperatorGroup operatorGroup =
                OperatorGroup.clause(QueryBuilder.getNullOrEqualCondition(Feed_Table.parent, parentId));
        if (date != null) {
            operatorGroup.and(Feed_Table.createdAt
                    .between(DateTimeUtil.getDayBegin(date))
                    .and(DateTimeUtil.getDayEnd(date)));
        }
        return StoreUtils.queryDataList(Feed.class, operatorGroup);
    }

    /**
     * Walks up the parent chain starting at the row whose _id is parent. The list runs from
     * nearest to farthest ancestor. The walk stops at an empty parent field or when a parent row
     * is not found, and it returns an empty list if the starting row itself is missing.
     */
    public static List<Feed> queryParentRecursive(@NonNull String parent) {
        List<Feed> recursiveList = new ArrayList<>();
        Feed parentData = StoreUtils.queryDataSingle(Feed.class, OperatorGroup.clause(idProperty().eq(parent)));
        while (parentData != null) {
            recursiveList.add(parentData);
            Debug.d(QueryUtils.class, "parentId: " + parentData._id + " ,parentTitle: " + parentData.title);
            if (StringUtils.isNullOrEmpty(parentData.parent)) {
                break;
            }
            parentData = StoreUtils.queryDataSingle(Feed.class, OperatorGroup.clause(idProperty().eq(parentData.parent)));
        }
        return recursiveList;
    }

    /**
     * The distinct createdAt values, newest first, give the latest creation time; the second query
     * then loads every child created on that day. An empty result is returned directly.
     */
    public static List<Feed> queryRecentFeedList(String parentId) {
        List<Feed> feedList = new Select(Feed_Table.createdAt.distinct()).from(Feed.class)
                .where(Feed_Table.parent.eq(parentId))
                .orderBy(Feed_Table.createdAt, false)
                .queryList();
        return CollectionUtils.isNullOrEmpty(feedList) ? feedList : queryFeedList(parentId, feedList.get(0).getCreatedAt());
    }

    public static long renameFolder(String folderId, String newName) {
        return SQLite.update(Feed.class)
                .set(Feed_Table.title.is(newName))
                .where(Feed_Table._id.eq(folderId))
                .executeUpdateDelete();
    }

    /**
     * String.valueOf turns a null parent into the string "null", which transformToLocalParent maps
     * back to null.
     */
    public static String transformToCloudParent(String parentObj) {
        return String.valueOf(parentObj);
    }

    /**
     * Example: null becomes "null" through String.valueOf and then null, "" becomes null, and
     * "abc" stays "abc".
     */
    public static String transformToLocalParent(String parentObj) {
        String parent = String.valueOf(parentObj);
        return CollectionUtils.safelyContains(Arrays.asList("null", ""), parent) ? null : parent;
    }

    /**
     * Matches rows whose _id equals the second argument, under the given parent.
     */
    public static List<Feed> queryFeedList(String parent, String link) {
        return StoreUtils.queryDataList(Feed.class,
                OperatorGroup.clause(QueryBuilder.getNullOrEqualCondition(Feed_Table.parent, parent))
                        .and(com.vallezo.android.boox.subscription.model.Feed_Table._id.eq(link)));
    }
}
