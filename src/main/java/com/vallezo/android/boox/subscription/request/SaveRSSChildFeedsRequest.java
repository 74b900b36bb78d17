/*
 * Turns the entries of an RSS feed into child Feed records of the given parent, saves only those
 * not already stored, and returns all of them. The SyndFeed comes from setRssFeed if that was
 * called before execute; otherwise the parent feed is saved and its link fetched.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SaveRSSChildFeedsRequest extends RxBaseCloudRequest<List<Feed>> {

    private final Feed feed;
    /**
     * An optional pre-parsed feed. When it is set, loadRssFeed neither fetches nor saves the
     * parent.
     */
    private SyndFeed rssFeed;

    public SaveRSSChildFeedsRequest(CloudManager cloudManager, Feed parentFeed) {
        super(cloudManager);
        feed = parentFeed;
    }

    private Feed createFeedFromEntry(SyndEntry entry) {
        return QueryUtils.createRSSFromEntry(entry);
    }

    private SyndFeed loadRssFeed(Feed feed) throws Exception {
        SyndFeed presetFeed = rssFeed;
        if (presetFeed != null) {
            return presetFeed;
        }
        // The parent is stored before the fetch, so it is in the database even if the fetch below
        // throws.
        StoreUtils.saveToLocal(SubscriptionDatabase.class, Collections.singletonList(feed));
        return new CheckRomeRequest(feed.link).execute();
    }

    private List<Feed> createChildFeeds(SyndFeed syndFeed) {
        if (CollectionUtils.isNullOrEmpty(syndFeed.getEntries())) {
            return new ArrayList<>();
        }
        Feed parentFeed = feed;
        // Entries without their own creation date take the feed's published date, or the parent's
        // creation date when the feed has none.
        Date publishedDate = QueryUtils.getPublishedDate(syndFeed);
        if (publishedDate == null) {
            publishedDate = parentFeed.getCreatedAt();
        }
        List<Feed> allFeed = new ArrayList<Feed>();
        List<Feed> saveFeed = new ArrayList<>();
        for (SyndEntry entry : syndFeed.getEntries()) {
            Feed feedEntry = createFeedFromEntry(entry);
            // The child's id is the MD5 of its link, so an entry seen again gets the same id, and
            // the lookup below uses that id to detect it.
            feedEntry.setObjectId(FileUtils.computeMD5(feedEntry.link));
            feedEntry.parent = parentFeed.getObjectId();
            feedEntry.sourceFrom = parentFeed.clone();
            feedEntry.parseCover();
            if (feedEntry.getCreatedAt() == null) {
                feedEntry.setCreatedAt(publishedDate);
            }
            allFeed.add(feedEntry);
            // Rows already stored with the same parent and id are left untouched, so only new
            // entries are saved, while every entry, old or new, goes into the returned list.
            List<Feed> feedList = QueryUtils.queryFeedList(parentFeed.getObjectId(), feedEntry.getObjectId());
            if (CollectionUtils.isNullOrEmpty(feedList)) {
                saveFeed.add(feedEntry);
            }
        }
        StoreUtils.saveToLocal(SubscriptionDatabase.class, saveFeed);
        return allFeed;
    }

    public SaveRSSChildFeedsRequest setRssFeed(SyndFeed syndFeed) {
        this.rssFeed = syndFeed;
        return this;
    }

    @Override
    public List<Feed> execute() throws Exception {
        return createChildFeeds(loadRssFeed(feed));
    }
}
