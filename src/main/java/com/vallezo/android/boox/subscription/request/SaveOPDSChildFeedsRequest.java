/*
 * Fetches an OPDS catalogue from the given feed's link, turns each entry into a child Feed and
 * replaces the children stored under that feed with the fresh ones. execute calls
 * loadOpdsChildFeeds, which pairs the feed with an entry mapper built from its link.
 * loadOpdsChildren parses and saves one level. While recursive is true, it then goes through
 * loadFolderChildren for each folder child, so the folder tree is walked depth first. The returned
 * FeedResult holds only the top-level children.
 */
package com.vallezo.android.boox.subscription.request;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.rome.utils.RomeUtils;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.TestUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.feed.synd.SyndFeedImpl;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.IterableUtils;

public class SaveOPDSChildFeedsRequest extends RxBaseCloudRequest<FeedResult> {

    private final Feed feed;
    /**
     * Defaults to true; setRecursive(false) limits the load to the direct children of feed.
     */
    private boolean recursive = true;

    public SaveOPDSChildFeedsRequest(CloudManager parent, Feed feed) {
        super(parent);
        this.feed = feed;
    }

    private Feed currentReadingOpds() {
        return MMKVHelper.getCurrentReadingOpds();
    }

    /**
     * The parent's link is captured, so relative hrefs in entries resolve against the page they
     * came from. A folder's id is the MD5 of its raw, unresolved link. Other entries take the MD5
     * of their first raw link before every link is resolved. feed.link then becomes the first
     * resolved link, and the cover falls back to the thumbnail when there is no cover link.
     */
    private Function<SyndEntry, Feed> createEntryMapper(final Feed parentFeed) {
        final String parentLink = parentFeed.link;
        return syndEntry -> {
            final Feed feed = QueryUtils.createOPDSFromEntry(syndEntry);
            if (feed.isFolderType()) {
                feed.setObjectId(FileUtils.computeMD5(feed.link));
                feed.link = RomeUtils.combineHref(parentLink, feed.link);
            } else {
                feed.setObjectId(FileUtils.computeMD5(RomeUtils.getFirstLink(feed.links))) ;
                IterableUtils.forEach(feed.links, feedLink -> feedLink.setHref(RomeUtils.combineHref(parentLink, feedLink.getHref())));
                feed.link = RomeUtils.getFirstLink(feed.links);
                String cover = RomeUtils.getCoverLink(syndEntry);
                cover = StringUtils.isNullOrEmpty(cover) ? RomeUtils.getThumbnailLink(syndEntry) : cover;
                feed.cover = RomeUtils.combineHref(parentLink, cover);
            }
            return feed;
        };
    }

    /**
     * Gathers every link on the given feeds that has a non-blank extension, so these values can be
     * copied onto the refreshed children after the old rows are cleared.
     */
    private List<FeedLink> collectExtensionLinks(List<Feed> feeds) {
        List<FeedLink> feedLinkList = new ArrayList<>();
        for (Feed child : feeds) {
            if (CollectionUtils.getSize(child.links) > 0) {
                for (FeedLink link : child.links) {
                    if (StringUtils.isNotBlank(link.getExtension())) {
                        feedLinkList.add(link);
                    }
                }
            }
        }
        return feedLinkList;
    }

    /**
     * Only folders have children to fetch. Each nested fetch waits 100 ms first, which spaces out
     * the requests made during the recursion.
     */
    private void loadFolderChildren(final Function<SyndEntry, Feed> func, Feed parentFeed) {
        if (parentFeed.isFolderType()) {
            TestUtils.sleep(100);
            loadOpdsChildren(parentFeed, func);//load subscription info db data
        }
    }

    private List<Feed> parseOpdsChildren(Feed parentFeed, final Function<SyndEntry, Feed> func) {
        List<Feed> childResultList = new ArrayList<>();
        SyndFeed syndFeed = parseOpdsFeed(parentFeed.link);
        Debug.d(getClass(), "opds, parent link:" + parentFeed.link);
        // A page that fails to load comes back from parseOpdsFeed as an empty SyndFeedImpl.
        // Returning here, before the clear, leaves the children already stored under this parent
        // in place.
        if (CollectionUtils.isNullOrEmpty(syndFeed.getEntries())) {
            return childResultList;
        }
        Feed sourceFeed = null;
        Feed currentOpds = currentReadingOpds();
        if (currentOpds != null) {
            sourceFeed = currentOpds.clone();
        }

        // The extension links must be read before the clear below deletes every stored child of
        // this parent.
        List<Feed> savedDataOfTheSameSource = QueryUtils.getSpecifiedFeeds(OperatorGroup.clause(Feed_Table.parent.eq(parentFeed.getObjectId())));
        List<FeedLink> feedLinkList = collectExtensionLinks(savedDataOfTheSameSource);

        QueryUtils.clear(OperatorGroup.clause(Feed_Table.parent.eq(parentFeed.getObjectId())));

        // A single published date from the feed is applied to every child of this page.
        Date publishedDate = QueryUtils.getPublishedDate(syndFeed);
        if (CollectionUtils.isNonBlank(syndFeed.getEntries())) {
            for (SyndEntry syndEntry : syndFeed.getEntries()) {
                Feed childFeed = RxUtils.applyItemSafety(func, syndEntry);
                childFeed.parent = parentFeed.getObjectId();
                childFeed.setCreatedAt(publishedDate);

                if (sourceFeed != null) {
                    childFeed.sourceFrom = sourceFeed;
                }
                if (CollectionUtils.isNonBlank(childFeed.links)) {
                    for (FeedLink feedLink : childFeed.links) {
                        // Links match by exact href, so an extension carries over only if the
                        // refreshed entry resolves to the same href as before; with several
                        // matches the last one wins.
                        for (FeedLink link : feedLinkList) {
                            if (StringUtils.isEquals(feedLink.getHref(), link.getHref())) {
                                feedLink.setExtension(link.getExtension());
                            }
                        }
                    }
                }
                childResultList.add(childFeed);
            }
        }
        // Covers are parsed only for non-folder children, after all children are built and before
        // they are saved.
        IterableUtils.forEach(childResultList, child -> {
            if (!child.isFolderType()) {
                child.parseCover();
            }
        });
        StoreUtils.saveToLocal(SubscriptionDatabase.class, childResultList);
        return childResultList;
    }

    private List<Feed> loadOpdsChildren(Feed feed, final Function<SyndEntry, Feed> entryMapper) {
        List<Feed> feeds = parseOpdsChildren(feed, entryMapper);//parse single opds, and load opds to db
        // The recursion runs after this level is saved, and its nested results are stored but not
        // added to the returned list.
        if (recursive) {
            IterableUtils.forEach(feeds, parentFeed -> loadFolderChildren(createEntryMapper(parentFeed), parentFeed));
        }
        return feeds;
    }

    @SuppressLint("CheckResult")
    private List<Feed> loadOpdsChildFeeds(Feed feed) {
        return loadOpdsChildren(feed, createEntryMapper(feed));
    }

    /**
     * A failed fetch or parse is logged with the description of the request's root feed, not the
     * one at this link. It is replaced by an empty feed, so one bad page yields no children
     * instead of aborting the walk.
     */
    private SyndFeed parseOpdsFeed(String link) {
        SyndFeed syndFeed;
        try {
            syndFeed = new CheckRomeRequest(link).execute();
        } catch (Exception e) {
            Debug.w(getClass(), "load opds url:" + link + ",description:" + feed.description);
            syndFeed = new SyndFeedImpl();
        }
        return syndFeed;
    }

    public SaveOPDSChildFeedsRequest setRecursive(boolean recursive) {
        this.recursive = recursive;
        return this;
    }

    @Override
    public FeedResult execute() throws Exception {
        return new FeedResult(loadOpdsChildFeeds(feed));
    }
}
