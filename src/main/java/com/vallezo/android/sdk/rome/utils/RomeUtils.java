/*
 * Static helpers over Rome feeds and entries. They make link hrefs absolute against the feed URL,
 * fill in a missing feed title, and pick links by rel suffix or by parsed type. They also detect
 * OPDS-style feeds and copy Rome links into FeedLink beans through a JSON round trip.
 */
package com.vallezo.android.sdk.rome.utils;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.rome.data.SyndType;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.feed.synd.SyndLink;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RomeUtils {

    public static String combineHref(String feedUrl, String href) {

        if (StringUtils.isNullOrEmpty(href) || href.startsWith("http")) {
            return href;
        }
        if (!href.startsWith(File.separator)) {
            return resolveHref(feedUrl, href);
        }
        // File.separator is "/" on Android, so this strips the leading slash before the first
        // segment is taken.
        href = StringUtils.replaceFirst(href, File.separator, "");
        String baseUrl = feedUrl;
        String sub = href.contains(File.separator) ? href.substring(0, href.indexOf(File.separator)) : href;
        // A match at index 0 counts as not found and also takes the root-resolving branch.
        if (baseUrl.lastIndexOf(sub) > 0) {
            baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf(sub));
        } else {
            // A first segment the feed URL lacks starts at the host's root.
            return resolveHref(feedUrl, File.separator + href);
        }
        if (!baseUrl.endsWith(File.separator)) {
            baseUrl = baseUrl + File.separator;
        }
        return baseUrl + href;
    }

    /**
     * Resolves a relative href as a browser does: it replaces the feed URL's document name.
     */
    private static String resolveHref(String feedUrl, String href) {
        try {
            return new URL(new URL(feedUrl), href).toString();
        } catch (MalformedURLException e) {
            // When the feed URL cannot be parsed as a URL, the href is simply joined to it with a
            // separator.
            return feedUrl + File.separator + href;
        }
    }

    /**
     * Tries the plain title first and then the rich title. If the rich title is non-blank, the
     * feed is returned unchanged. Otherwise the description is copied into the title, then the
     * rich description if that is still empty.
     */
    public static SyndFeed ensureFeedTitle(SyndFeed feed) {
        if (feed == null || StringUtils.isNotBlank(feed.getTitle())) {
            return feed;
        }

        if (StringUtils.isNotBlank(getTitleExValue(feed))) {
            return feed;
        }

        feed.setTitle(feed.getDescription());
        if (StringUtils.isNullOrEmpty(feed.getTitle())) {
            feed.setTitle(getDescriptionExValue(feed));
        }
        return feed;
    }

    @Nullable
    public static SyndLink getCatalogOrNavigationLink(SyndEntry entry) {
        return getCatalogOrNavigationLink(entry.getLinks());
    }

    public static String getCoverLink(SyndEntry entry) {
        return getLink(entry, "image");
    }

    public static String getDescriptionExValue(SyndFeed source) {
        if (source.getDescriptionEx() == null) {
            return null;
        }
        return source.getDescriptionEx().getValue();
    }

    @Nullable
    public static String getFileLink(SyndEntry entry) {
        return getLink(entry, "acquisition");
    }

    @Nullable
    public static List<SyndLink> getFileLinks(SyndEntry entry) {
        return getFileLinks(entry.getLinks());
    }

    public static String getFirstLink(List<FeedLink> links) {
        SyndLink link = CollectionUtils.getFirst(links);
        return link == null ? null : link.getHref();
    }

    @Nullable
    public static String getLink(SyndEntry entry, String relString) {
        SyndLink link = getSyndLink(entry, relString);
        if (link != null) {
            return link.getHref();
        }
        return null;
    }

    @Nullable
    public static SyndLink getSyndLink(SyndEntry entry, String relString) {
        if (CollectionUtils.isNullOrEmpty(entry.getLinks())) {
            return null;
        }
        for (SyndLink link : entry.getLinks()) {
            if (org.apache.commons.lang3.StringUtils.endsWithIgnoreCase(link.getRel(), relString)) {
                return link;
            }
        }
        return null;
    }

    public static String getThumbnailLink(SyndEntry entry) {
        return getLink(entry, "thumbnail");
    }

    public static String getTitleExValue(SyndFeed source) {
        if (source.getTitleEx() == null) {
            return null;
        }
        return source.getTitleEx().getValue();
    }

    /**
     * A feed counts as OPDS when any link's type marks a catalog or navigation, or when any link's
     * rel contains "acquisition".
     */
    public static boolean isOPDSFeed(SyndFeed feed) {
        SyndLink catalogLink = RomeUtils.getCatalogOrNavigationLink(feed.getLinks());
        if (catalogLink == null) {
            catalogLink = CollectionUtils.getFirst(getFileLinks(feed.getLinks()));
        }
        return catalogLink != null;
    }

    public static List<FeedLink> toFeedLinks(List<SyndLink> links) {
        List<FeedLink> feedLinks = new ArrayList<>();
        // Input that this check rejects yields a new empty list rather than null.
        if (!CollectionUtils.isNonBlank(links)) {
            return feedLinks;
        }
        for (SyndLink link : links) {
            // Copies each link's bean properties into a FeedLink by serializing it to JSON and
            // reading it back; the extension stays unset.
            FeedLink feedLink = JSONUtils.parseObject(JSONUtils.toJson(link), FeedLink.class);
            CollectionUtils.safeAdd(feedLinks, feedLink);
        }
        return feedLinks;
    }

    @Nullable
    public static SyndLink getCatalogOrNavigationLink(List<SyndLink> links) {
        for (SyndLink link : links) {
            SyndType type = SyndType.parse(link.getType());
            if (type != null && type.isCatalogOrNavigation()) {
                return link;
            }
        }
        return null;
    }

    @Nullable
    public static List<SyndLink> getFileLinks(List<SyndLink> links) {
        if (CollectionUtils.isNullOrEmpty(links)) {
            return null;
        }
        List<SyndLink> fileLinks = new ArrayList<>();
        for (SyndLink link : links) {
            // Contains, not suffix, so rels such as ".../acquisition/open-access" are collected
            // too. Null or empty input returns null, while no matches returns an empty list.
            if (StringUtils.containsIgnoreCase(link.getRel(), "acquisition")) {
                fileLinks.add(link);
            }
        }
        return fileLinks;
    }
}
